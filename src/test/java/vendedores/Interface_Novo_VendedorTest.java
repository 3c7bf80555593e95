/*
 * End-to-end tests of the new-seller form opened from Novo. They cover a full save with a photo
 * picked through the file chooser, checked in the database, the list and the cleared form; a
 * refused save with a blank name; and the city list built for a chosen UF.
 */
package vendedores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class Interface_Novo_VendedorTest extends Class_Teste {

    /** Presses Novo on the sellers screen and returns the form it opens. */
    static Interface_Novo_Vendedor Abre_Novo(Interface_Vendedores View) throws Exception {
        // Novo opens no dialog, so the click can be waited for directly.
        SwingUtilities.invokeAndWait(Botao(View, "Novo")::doClick);
        return Busca(View, Interface_Novo_Vendedor.class).get(0);
    }

    @Test
    void Salvar_grava_o_vendedor_atualiza_a_lista_e_limpa_o_formulario() throws Exception {
        Interface_Vendedores View = Abre_Programa();
        Interface_Novo_Vendedor Novo = Abre_Novo(View);
        assertEquals("Cadastrar Novo Vendedor", Novo.getTitle());
        // The form is expected to be centred horizontally in the sellers screen's content pane, as
        // Class_Centralize_JInternalFrame computes.
        assertEquals((View.getContentPane().getWidth() - Novo.getWidth()) / 2, Novo.getX());

        File arquivo = File.createTempFile("foto", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", arquivo);
        // The button opens a modal file chooser, so it is clicked asynchronously and the chooser
        // is found by polling.
        Clica(Botao(Novo, "Alterar imagem..."));
        JFileChooser Chooser = Dialogo(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            Chooser.setSelectedFile(arquivo);
            // approveSelection closes the chooser as if Open were pressed with that file.
            Chooser.approveSelection();
        });
        Espera();
        // A 40 by 30 picture shows 183 wide, so the chosen image is scaled before it is displayed.
        assertEquals(183, Novo.label_img.getIcon().getIconWidth());

        SwingUtilities.invokeAndWait(() -> {
            // The surrounding spaces check that the name is trimmed before saving.
            Novo.txt_nome.setText("  Joao Teste  ");
            Novo.txt_fone.setText("21987654321");
            Novo.txt_uf.setSelectedItem("BA - Bahia");
            Novo.txt_cidade.setSelectedItem("Salvador (5)");
            // Both commissions go through the amount mask: "1.234,56" keeps digits 123456 and is
            // expected as 1234.56, while "250" shows 2,50 and is expected as 2.5.
            Novo.txt_comissao_mobile.setText("1.234,56");
            Novo.txt_comissao_pedido_eletronico.setText("250");
        });
        Clica(Botao(Novo, "Salvar"));
        assertEquals("Vendedor cadastrado com sucesso!", Responde(0));
        Espera();

        // The table was emptied before the test, so the only row is the one just saved.
        Map<String, Object> linha = Linha("select * from VENDEDORES");
        assertEquals("Joao Teste", linha.get("VENDEDOR_NAME"));
        assertEquals("21987654321", linha.get("VENDEDOR_FONE"));
        assertEquals(1234.56, linha.get("VENDEDOR_COMISSAO"));
        assertEquals(2.5, linha.get("VENDEDOR_COMISSAO_PED_ELETR"));
        // The city id comes from the "(5)" in the selected item's text.
        assertEquals(5, linha.get("VENDEDOR_CIDADE"));
        // A new seller is expected with VENDEDOR_DISPOSITIVO 0 and VENDEDOR_ATIVO S.
        assertEquals(0, linha.get("VENDEDOR_DISPOSITIVO"));
        assertEquals("S", linha.get("VENDEDOR_ATIVO"));
        // The stored photo is the scaled 183 by 180 image, not the 40 by 30 file.
        BufferedImage foto = ImageIO.read(new ByteArrayInputStream((byte[]) linha.get("VENDEDOR_FOTO")));
        assertEquals(183, foto.getWidth());
        assertEquals(180, foto.getHeight());

        // The new name in the first table row shows the list was refreshed.
        assertEquals("Joao Teste", ((JTable) Campo(View, "Table")).getValueAt(0, 1));
        // After a save the form stays open with an empty name, 0,00 and no picture, ready for
        // another seller.
        assertEquals("", Novo.txt_nome.getText());
        assertEquals("0,00", Novo.txt_comissao_mobile.getText());
        assertEquals(null, Novo.label_img.getIcon());
        Files.delete(arquivo.toPath());
    }

    @Test
    void Nome_vazio_nao_grava() throws Exception {
        Interface_Novo_Vendedor Novo = Abre_Novo(Abre_Programa());
        // Three spaces trim to an empty name.
        SwingUtilities.invokeAndWait(() -> Novo.txt_nome.setText("   "));

        Clica(Botao(Novo, "Salvar"));
        assertEquals("Para cadastrar um novo vendedor é necessário informar o nome dele!", Responde(0));
        Espera();
        // Linha returns an empty map when there is no row, so nothing was inserted.
        assertTrue(Linha("select * from VENDEDORES").isEmpty());
    }

    @Test
    void UF_lista_as_cidades_dela_depois_do_nao_especificada() throws Exception {
        Interface_Novo_Vendedor Novo = Abre_Novo(Abre_Programa());
        // The city list is read right after this task, so it must be rebuilt within the selection
        // event.
        SwingUtilities.invokeAndWait(() -> Novo.txt_uf.setSelectedItem("SP - São Paulo"));

        List<Object> cidades = new ArrayList<>();
        for (int i = 0; i < Novo.txt_cidade.getItemCount(); i++) {
            cidades.add(Novo.txt_cidade.getItemAt(i));
        }
        // The placeholder city 0 comes first, then the UF's cities in "Name (id)" form.
        assertEquals(List.of("Não Especificada (0)", "São Paulo (25)"), cidades);
    }
}
