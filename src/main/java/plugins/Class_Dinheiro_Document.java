/*
 * Formats a digit string as an amount for Class_Digitos_Document, with the last two digits read as
 * cents.
 */
package plugins;

/**
 * Amount field document. It keeps only the digits and shows them with two decimals, a comma
 * before the last two digits and a dot between thousands: typing 1 2 3 4 5 6 shows 1.234,56, and
 * "0" or "0,00" shows 0,00.
 */
public class Class_Dinheiro_Document extends Class_Digitos_Document {

    @Override
    protected String Formata(String digitos) {
        // Dropping leading zeros first makes "000123" and "123" both give 1,23.
        digitos = digitos.replaceFirst("^0+", "");
        // Padding to three digits keeps at least one integer digit: "7" becomes "007" and shows
        // 0,07, and an empty string shows 0,00.
        while (digitos.length() < 3) {
            digitos = "0" + digitos;
        }
        String valor = "," + digitos.substring(digitos.length() - 2);
        String inteiro = digitos.substring(0, digitos.length() - 2);
        // Groups of three are taken from the right: for "123456" inteiro starts as "1234", ".234"
        // is prepended to ",56" and "1" remains.
        while (inteiro.length() > 3) {
            valor = "." + inteiro.substring(inteiro.length() - 3) + valor;
            inteiro = inteiro.substring(0, inteiro.length() - 3);
        }
        return inteiro + valor;
    }
}
