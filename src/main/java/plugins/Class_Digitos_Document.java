/*
 * Base Swing document for masked digit fields: insertString and remove both send their change into
 * replace, which rebuilds the whole text from the subclass's Formata.
 */
package plugins;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that keeps only the digits of what is typed, pasted, set or removed, and shows them
 * through its subclass's mask. Each change is applied to the current text, the digits of the result
 * are taken and the whole text is replaced by their masked form.
 */
public abstract class Class_Digitos_Document extends PlainDocument {

    /**
     * Receives only the characters 0 to 9, possibly none, and must return the complete text to
     * display.
     */
    protected abstract String Formata(String digitos);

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
        // Example: inserting "4" at offset 6 of "(11) 3" gives "(11) 34", which reduces to "1134"
        // before Formata.
        String texto = Formata((atual.substring(0, offset) + (text == null ? "" : text) + atual.substring(offset + length)).replaceAll("[^0-9]", ""));
        // The super methods are needed here because the overridden remove and insertString would
        // route back into this replace.
        super.remove(0, getLength());
        super.insertString(0, texto, attrs);
    }
}
