/*
 * Edit form for one seller. The constructor runs after the inherited form is built and fills its
 * fields from VENDEDORES joined with CIDADES. The overridden save handler writes the same columns
 * back with an UPDATE keyed on that id. The static VENDEDOR_ID is state shared by both steps: it
 * must be set before construction and is read again on save.
 */
package vendedores;

import banco_de_dados.Class_Conexao;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * The new-seller form, filled from the VENDEDORES row whose id Interface_Vendedores stores in
 * VENDEDOR_ID before building it. Salvar updates that row instead of inserting a new one.
 */
public class Interface_Editar_Vendedor extends Interface_Novo_Vendedor {

    /**
     * Read by both the constructor and the save, so it has to keep the same value while this frame
     * is open.
     */
    public static String VENDEDOR_ID;

    public Interface_Editar_Vendedor() {
        try (Connection conn = Class_Conexao.GetConnection();
        PreparedStatement Pstmt = conn.prepareStatement("select * from VENDEDORES left join CIDADES on VENDEDORES.VENDEDOR_CIDADE = CIDADES.CIDADE_ID where VENDEDOR_ID=?")) {
            Pstmt.setString(1, VENDEDOR_ID);
            try (ResultSet rs = Pstmt.executeQuery()) {
                // When no row matches, the form stays exactly as the new-seller form built it.
                if (rs.next()) {
                    txt_nome.setText(rs.getString("VENDEDOR_NAME"));
                    // The phone document reformats the stored digits, so "11987654321" shows as
                    // (11) 98765-4321.
                    txt_fone.setText(rs.getString("VENDEDOR_FONE"));
                    // Selecting the UF lists its cities, so the seller's own city can then be
                    // selected by the "Name (id)" text that Lista_Cidades builds.
                    String uf = rs.getString("CIDADE_UF") + " -";
                    // The appended " -" keeps "S" from matching "SP - ...". The loop has no break,
                    // so the last match wins. A null CIDADE_UF from the left join becomes "null -"
                    // and selects nothing.
                    for (int i = 0; i < txt_uf.getItemCount(); i++) {
                        if (String.valueOf(txt_uf.getItemAt(i)).startsWith(uf)) {
                            txt_uf.setSelectedIndex(i);
                        }
                    }
                    // Example: city 25 named São Paulo gives the item text "São Paulo (25)".
                    txt_cidade.setSelectedItem(rs.getString("CIDADE_NOME") + " (" + rs.getInt("VENDEDOR_CIDADE") + ")");
                    // The amount document keeps only digits, so 5.5 goes in as "5.50" to show 5,50.
                    txt_comissao_mobile.setText(String.format(Locale.ROOT, "%.2f", rs.getDouble("VENDEDOR_COMISSAO")));
                    txt_comissao_pedido_eletronico.setText(String.format(Locale.ROOT, "%.2f", rs.getDouble("VENDEDOR_COMISSAO_PED_ELETR")));
                    // The inherited image field is set here, so the loaded photo is what the form
                    // holds until it is changed or removed.
                    Blob foto = rs.getBlob("VENDEDOR_FOTO");
                    image = foto == null ? null : ImageIO.read(foto.getBinaryStream());
                    label_img.setIcon(image == null ? null : new ImageIcon(image));
                    // The placeholder text appears only when there is no picture.
                    label_img.setText(image == null ? "Foto do Vendedor" : "");
                }
            }
        } catch (SQLException | IOException e) {
            // Any failure is shown in a dialog, and the fields filled before it keep their values.
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    /**
     * Writes the form back to the seller's row with the same conversions as the new-seller save,
     * refreshes the list and closes the frame.
     */
    @Override
    protected void jButton1ActionPerformed(ActionEvent evt) {
        // A name made only of spaces counts as empty, so no update runs.
        if (!txt_nome.getText().trim().isEmpty()) {
            try (Connection conn = Class_Conexao.GetConnection();
            PreparedStatement Pstmt = conn.prepareStatement("update VENDEDORES set VENDEDOR_NAME=?, VENDEDOR_COMISSAO=?, VENDEDOR_CIDADE=?, VENDEDOR_FONE=?, VENDEDOR_FOTO=?, VENDEDOR_COMISSAO_PED_ELETR=? where VENDEDOR_ID=?")) {
                Pstmt.setString(1, txt_nome.getText().trim());
                Pstmt.setDouble(2, Comissao(txt_comissao_mobile));
                // The selected city's text from Cidade_Selecionada must be numeric, since
                // Integer.parseInt runs on it.
                Pstmt.setInt(3, Integer.parseInt(Cidade_Selecionada()));
                // Only digits are stored: "(11) 98765-4321" is saved as "11987654321".
                Pstmt.setString(4, txt_fone.getText().replaceAll("[^0-9]", ""));
                // Foto gets the open connection and fills parameter 5, so it has to run inside
                // this try and before executeUpdate.
                Foto(conn, Pstmt, 5);
                Pstmt.setDouble(6, Comissao(txt_comissao_pedido_eletronico));
                // The WHERE clause uses the same id the constructor loaded, so the existing row
                // changes and no row is added.
                Pstmt.setString(7, VENDEDOR_ID);
                Pstmt.executeUpdate();
                // The list refresh, the confirmation and dispose happen only after the update
                // succeeds. An exception skips all three and keeps the frame open.
                Interface_Vendedores.Get_Vendedores();
                JOptionPane.showMessageDialog(null, "Vendedor alterado com sucesso!");
                dispose();
            } catch (SQLException | IOException e) {
                JOptionPane.showMessageDialog(null, e.toString());
            }
        } else {
            JOptionPane.showMessageDialog(null, "Para alterar um vendedor é necessário informar o nome dele!");
        }
    }
}
