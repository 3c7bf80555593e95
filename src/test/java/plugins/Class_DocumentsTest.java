/*
 * Unit tests for the masked documents, driven through a real JTextField off the event thread.
 * Campo installs the document, Digita types key by key over the selection, and Apaga deletes the
 * last character; each returns the text shown.
 */
package plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class Class_DocumentsTest {

    /** A field whose caret follows the document's changes off the event thread too. */
    static JTextField Campo(Document documento) {
        JTextField campo = new JTextField();
        ((DefaultCaret) campo.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
        campo.setDocument(documento);
        return campo;
    }

    /** Types each character over the selection, as the keyboard does, and returns what the field shows. */
    static String Digita(JTextField campo, String teclas) {
        for (char c : teclas.toCharArray()) {
            // With no selection this inserts at the caret, which reaches the document's replace.
            campo.replaceSelection(String.valueOf(c));
        }
        return campo.getText();
    }

    /** Backspace at the end of the field. */
    static String Apaga(JTextField campo) throws Exception {
        campo.getDocument().remove(campo.getDocument().getLength() - 1, 1);
        return campo.getText();
    }

    @Test
    void Fone_mostra_a_mascara_com_no_maximo_11_digitos() throws Exception {
        JTextField fone = Campo(new Class_Fone_Document());

        assertEquals("(1", Digita(fone, "1"));
        // The letter is dropped, so only 1 and 3 join the digits.
        assertEquals("(11) 3", Digita(fone, "1a3"));
        assertEquals("(11) 3333-4444", Digita(fone, "333-4444"));
        // The eleventh digit makes the middle part five long; the twelfth is cut, so only one 9
        // stays.
        assertEquals("(11) 33334-4449", Digita(fone, "99"));
        // Losing the last digit brings back the ten-digit form.
        assertEquals("(11) 3333-4444", Apaga(fone));

        fone.setText("11987654321");
        assertEquals("(11) 98765-4321", fone.getText());
        fone.setText("");
        assertEquals("", fone.getText());
    }

    @Test
    void Dinheiro_mostra_duas_casas_e_sempre_converte_como_o_salvar() throws Exception {
        JTextField valor = Campo(new Class_Dinheiro_Document());

        // setText replaces the whole text, so each value is formatted alone; the empty string is
        // also padded to 0,00.
        for (String texto : new String[] {"0", "0,00", ""}) {
            valor.setText(texto);
            assertEquals("0,00", valor.getText());
        }
        // The x is dropped, and digits 123456 give 1.234,56.
        assertEquals("1.234,56", Digita(valor, "12x3456"));
        // Removing the final 6 leaves digits 12345, which show as 123,45.
        assertEquals("123,45", Apaga(valor));
        // Converts the shown text as the save does: dots removed, then the comma becomes a decimal
        // point.
        assertEquals(123.45, Double.parseDouble(valor.getText().replace(".", "").replace(",", ".")));
        // The caret is at the end, so the digits become 123456789.
        assertEquals("1.234.567,89", Digita(valor, "6789"));

        // The dot is not a digit, so "5.50" becomes 550 and shows 5,50, which the edit form relies
        // on.
        valor.setText("5.50");
        assertEquals("5,50", valor.getText());
        valor.selectAll();
        // Typing over a full selection replaces everything with 7, which pads to 0,07.
        assertEquals("0,07", Digita(valor, "7"));
    }
}
