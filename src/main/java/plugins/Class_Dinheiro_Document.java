package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Amount field document. It keeps only the digits and shows them with two decimals, a comma
 * before the last two digits and a dot between thousands: typing 1 2 3 4 5 6 shows 1.234,56, and
 * "0" or "0,00" shows 0,00.
 */
public class Class_Dinheiro_Document extends PlainDocument {

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        replace(offs, 0, str, a);
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        replace(offs, len, "", null);
    }

    @Override
    public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        String atual = getText(0, getLength());
        String digitos = (atual.substring(0, offset) + (text == null ? "" : text) + atual.substring(offset + length)).replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        while (digitos.length() < 3) {
            digitos = "0" + digitos;
        }
        String valor = "," + digitos.substring(digitos.length() - 2);
        String inteiro = digitos.substring(0, digitos.length() - 2);
        while (inteiro.length() > 3) {
            valor = "." + inteiro.substring(inteiro.length() - 3) + valor;
            inteiro = inteiro.substring(0, inteiro.length() - 3);
        }
        super.remove(0, getLength());
        super.insertString(0, inteiro + valor, attrs);
    }
}
