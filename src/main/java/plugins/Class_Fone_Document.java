/*
 * Builds the phone mask from a digit string for Class_Digitos_Document, adding each part of the
 * mask only once enough digits exist for it.
 */
package plugins;

/**
 * Phone field document. It keeps at most 11 digits of whatever is typed, pasted or set, drops any
 * other character and shows them as (DD) NNNN-NNNN, or (DD) NNNNN-NNNN with 11 digits.
 */
public class Class_Fone_Document extends Class_Digitos_Document {

    @Override
    protected String Formata(String digitos) {
        if (digitos.length() > 11) {
            // Digits past the eleventh are dropped, so a twelfth key press leaves the text
            // unchanged.
            digitos = digitos.substring(0, 11);
        }
        // The middle part has five digits only when all 11 are there.
        int meio = digitos.length() == 11 ? 7 : 6;
        // Partial input shows a partial mask: "1" gives "(1" and "113" gives "(11) 3".
        String fone = digitos.isEmpty() ? "" : "(" + digitos.substring(0, Math.min(2, digitos.length()));
        if (digitos.length() > 2) {
            fone += ") " + digitos.substring(2, Math.min(meio, digitos.length()));
        }
        // With ten digits the hyphen follows index 6: "1133334444" gives "(11) 3333-4444".
        if (digitos.length() > meio) {
            fone += "-" + digitos.substring(meio);
        }
        return fone;
    }
}
