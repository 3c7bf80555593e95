package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Phone field document. It keeps at most 11 digits of whatever is typed, pasted or set, drops any
 * other character and shows them as (DD) NNNN-NNNN, or (DD) NNNNN-NNNN with 11 digits.
 */
public class Class_Fone_Document extends PlainDocument {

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
        String digitos = (atual.substring(0, offset) + (text == null ? "" : text) + atual.substring(offset + length)).replaceAll("[^0-9]", "");
        if (digitos.length() > 11) {
            digitos = digitos.substring(0, 11);
        }
        // The middle part has five digits only when all 11 are there.
        int meio = digitos.length() == 11 ? 7 : 6;
        String fone = digitos.isEmpty() ? "" : "(" + digitos.substring(0, Math.min(2, digitos.length()));
        if (digitos.length() > 2) {
            fone += ") " + digitos.substring(2, Math.min(meio, digitos.length()));
        }
        if (digitos.length() > meio) {
            fone += "-" + digitos.substring(meio);
        }
        super.remove(0, getLength());
        super.insertString(0, fone, attrs);
    }
}
