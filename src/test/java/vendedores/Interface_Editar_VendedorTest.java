/*
 * End-to-end tests of the edit form. A seller is inserted directly, the program is opened, the
 * first row is selected and Editar pressed. The checks cover how the form is filled, that Salvar
 * rewrites that same row without adding one, and that a blank name changes nothing.
 */
package vendedores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class Interface_Editar_VendedorTest extends Class_Teste {

    /** Selects the first row of the sellers screen, presses Editar and returns the frame it opens. */
    static Interface_Editar_Vendedor Abre_Editar(Interface_Vendedores View) throws Exception {
        // Table is a private field of the sellers screen, so it is read by reflection.
        JTable Table = (JTable) Campo(View, "Table");
        SwingUtilities.invokeAndWait(() -> {
            Table.setRowSelectionInterval(0, 0);
            Botao(View, "Editar").doClick();
        });
        // Editar opens no dialog, so once the click has run the frame can be found among the
        // sellers screen's own components.
        return Busca(View, Interface_Editar_Vendedor.class).get(0);
    }

    @Test
    void Editar_mostra_o_vendedor_e_Salvar_altera_a_mesma_linha() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 183 by 180 picture is stored, and the form is expected to show it at width 183.
        ImageIO.write(new BufferedImage(183, 180, BufferedImage.TYPE_INT_RGB), "png", png);
        // The electronic-order commission is not inserted; getDouble yields 0 for it, which the
        // form shows as 0,00.
        int id = Insere("Maria Souza", 25, "11987654321", 5.5, "S", png.toByteArray());
        Interface_Vendedores View = Abre_Programa();
        Interface_Editar_Vendedor Editar = Abre_Editar(View);

        assertEquals("Editar Informações do Vendedor", Editar.getTitle());
        assertEquals("Maria Souza", Editar.txt_nome.getText());
        assertEquals("(11) 98765-4321", Editar.txt_fone.getText());
        // The UF item is chosen by the city's CIDADE_UF matching the "SP -" prefix.
        assertEquals("SP - São Paulo", Editar.txt_uf.getSelectedItem());
        assertEquals("São Paulo (25)", Editar.txt_cidade.getSelectedItem());
        assertEquals("5,50", Editar.txt_comissao_mobile.getText());
        assertEquals("0,00", Editar.txt_comissao_pedido_eletronico.getText());
        assertEquals(183, Editar.label_img.getIcon().getIconWidth());

        SwingUtilities.invokeAndWait(() -> {
            Editar.txt_nome.setText("Maria Alterada");
            // The UF changes first so that Curitiba (16) is among the city items when it is
            // selected.
            Editar.txt_uf.setSelectedItem("PR - Paraná");
            Editar.txt_cidade.setSelectedItem("Curitiba (16)");
            // Digits 750 show as 7,50 and are expected back as 7.5.
            Editar.txt_comissao_mobile.setText("750");
            // The icon button above the photo, with no text, removes it.
            Busca(Editar, JButton.class).stream().filter(b -> b.getIcon() != null && b.getText().isEmpty()).findFirst().get().doClick();
        });
        // Queued so this thread is free to answer the success dialog.
        Clica(Botao(Editar, "Salvar"));
        assertEquals("Vendedor alterado com sucesso!", Responde(0));
        // Waits for the rest of the handler, the list refresh and dispose, after the dialog
        // closes.
        Espera();

        Map<String, Object> linha = Linha("select *, (select count(*) from VENDEDORES) N from VENDEDORES where VENDEDOR_ID = ?", id);
        // The subquery counts every row, so N equal to 1 shows the save updated this row and
        // inserted nothing; count(*) comes back as a Long.
        assertEquals(1L, linha.get("N"));
        assertEquals("Maria Alterada", linha.get("VENDEDOR_NAME"));
        assertEquals(16, linha.get("VENDEDOR_CIDADE"));
        assertEquals(7.5, linha.get("VENDEDOR_COMISSAO"));
        // The phone was not edited, so its masked text is stripped back to the same digits.
        assertEquals("11987654321", linha.get("VENDEDOR_FONE"));
        // The update does not list VENDEDOR_DISPOSITIVO, so the 7 from Insere stays.
        assertEquals(7, linha.get("VENDEDOR_DISPOSITIVO"));
        // The photo was removed in the form, so the save writes null.
        assertNull(linha.get("VENDEDOR_FOTO"));
        // Column 2 of the refreshed list shows the new city name.
        assertEquals("Curitiba", ((JTable) Campo(View, "Table")).getValueAt(0, 2));
        // dispose after the save leaves the frame no longer displayable.
        assertFalse(Editar.isDisplayable());
    }

    @Test
    void Nome_vazio_nao_altera() throws Exception {
        // No photo and an empty phone: the form must still open with these.
        int id = Insere("Maria Souza", 25, "", 0, "S", null);
        Interface_Editar_Vendedor Editar = Abre_Editar(Abre_Programa());
        // A single space trims to empty, so the save must refuse.
        SwingUtilities.invokeAndWait(() -> Editar.txt_nome.setText(" "));

        Clica(Botao(Editar, "Salvar"));
        assertEquals("Para alterar um vendedor é necessário informar o nome dele!", Responde(0));
        Espera();
        assertEquals("Maria Souza", Linha("select VENDEDOR_NAME from VENDEDORES where VENDEDOR_ID = ?", id).get("VENDEDOR_NAME"));
    }
}
