/*
 * End-to-end tests of the sellers list screen. They cover what it loads at start, the name filter,
 * the photo shown on a row click, removal with confirmation, and the warnings given when no row is
 * selected. Each test inserts rows directly, opens the program and drives the table and buttons on
 * the event thread.
 */
package vendedores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class Interface_VendedoresTest extends Class_Teste {

    /**
     * Joins columns 1 and 2 of each row, name and city, into "name/city" so a whole table can be
     * compared in one assertion.
     */
    static List<String> Nomes(JTable Table) {
        List<String> nomes = new ArrayList<>();
        for (int i = 0; i < Table.getRowCount(); i++) {
            nomes.add(Table.getValueAt(i, 1) + "/" + Table.getValueAt(i, 2));
        }
        return nomes;
    }

    @Test
    void Abre_com_os_vendedores_ativos_por_nome_sem_o_vendedor_0() throws Exception {
        Insere("Maria Souza", 25, "11987654321", 0, "S", null);
        Insere("Ana Lima", 16, "4133334444", 0, "S", null);
        // An inactive seller, which the list must leave out.
        Insere("Carlos Inativo", 1, "", 0, "N", null);
        // Insere's new id is rewritten to 0, giving a seller with id 0 that the list must also
        // skip.
        Sql("update VENDEDORES set VENDEDOR_ID = 0 where VENDEDOR_ID = ?", Insere("Zero", 0, "", 0, "S", null));

        Interface_Vendedores View = Abre_Programa();

        // The main window and the internal frame both carry the title set by Interface_Principal.
        assertEquals("Vendedores", ((JFrame) SwingUtilities.getWindowAncestor(View)).getTitle());
        assertEquals("Vendedores", View.getTitle());
        assertTrue(View.isMaximum());
        // Only the two active sellers, ordered by name, so Ana comes before Maria.
        assertEquals(List.of("Ana Lima/Curitiba", "Maria Souza/São Paulo"), Nomes((JTable) Campo(View, "Table")));
    }

    @Test
    void Filtro_mostra_so_os_nomes_que_casam_e_todos_quando_vazio() throws Exception {
        Insere("Maria Souza", 25, "", 0, "S", null);
        Insere("Pedro Alves", 16, "", 0, "S", null);
        Interface_Vendedores View = Abre_Programa();
        JTextField txt_filtro = (JTextField) Campo(View, "txt_filtro");
        JTable Table = (JTable) Campo(View, "Table");

        // Uppercase "PEDRO" checks that the filter ignores case, and empty text must bring every
        // row back.
        for (String texto : new String[] {"PEDRO", ""}) {
            SwingUtilities.invokeAndWait(() -> {
                txt_filtro.setText(texto);
                // setText alone does not filter; the screen reacts to a key release, so one is
                // dispatched by hand.
                txt_filtro.dispatchEvent(new KeyEvent(txt_filtro, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_O, 'O'));
            });
            assertEquals(texto.isEmpty() ? List.of("Maria Souza/São Paulo", "Pedro Alves/Curitiba") : List.of("Pedro Alves/Curitiba"), Nomes(Table));
        }
    }

    @Test
    void Clique_mostra_a_foto_com_largura_185_ou_o_texto_sem_foto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Scaled to width 185, a 400 by 300 picture is 300 × 185 / 400 = 138.75 high, expected as
        // 139.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        Insere("Ana Lima", 16, "", 0, "S", png.toByteArray());
        Insere("Bruno Sem Foto", 16, "", 0, "S", null);
        Interface_Vendedores View = Abre_Programa();
        JTable Table = (JTable) Campo(View, "Table");
        JLabel label_img = (JLabel) Campo(View, "label_img");

        for (int linha = 0; linha < 2; linha++) {
            int selecionada = linha;
            SwingUtilities.invokeAndWait(() -> {
                Table.setRowSelectionInterval(selecionada, selecionada);
                // The photo is loaded on a mouse click, so one is dispatched after selecting the
                // row.
                Table.dispatchEvent(new MouseEvent(Table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            });
            if (linha == 0) {
                assertEquals(185, label_img.getIcon().getIconWidth());
                assertEquals(139, label_img.getIcon().getIconHeight());
            } else {
                // A row without a photo clears the icon left by the previous row and shows the
                // placeholder text.
                assertNull(label_img.getIcon());
                assertEquals("Foto do Vendedor", label_img.getText());
            }
        }
    }

    @Test
    void Remover_apaga_a_linha_so_com_sim() throws Exception {
        int id = Insere("Ana Lima", 16, "", 0, "S", null);
        Interface_Vendedores View = Abre_Programa();
        JTable Table = (JTable) Campo(View, "Table");
        SwingUtilities.invokeAndWait(() -> Table.setRowSelectionInterval(0, 0));

        Clica(Botao(View, "Remover"));
        // Answering No, index 1, to the confirmation must keep the row.
        assertEquals("Deseja remover esse registro?", Responde(1));
        Espera();
        assertEquals(1, Table.getRowCount());

        Clica(Botao(View, "Remover"));
        // Yes this time; the success message opens a second dialog, which is answered next.
        Responde(0);
        assertEquals("Registro removido com sucesso!", Responde(0));
        assertEquals(0, Table.getRowCount());
        // Both the table and the database must lose the row.
        assertTrue(Linha("select * from VENDEDORES where VENDEDOR_ID = ?", id).isEmpty());
    }

    @Test
    void Sem_linha_selecionada_Editar_e_Remover_avisam() throws Exception {
        Insere("Ana Lima", 16, "", 0, "S", null);
        Interface_Vendedores View = Abre_Programa();

        for (String botao : new String[] {"Editar", "Remover"}) {
            // With nothing selected, both buttons show the same warning dialog.
            Clica(Botao(View, botao));
            assertEquals("Selecione um registro!", Responde(0));
        }
        Espera();
        // The Remover warning must not have deleted anything.
        assertEquals(1L, Linha("select count(*) N from VENDEDORES").get("N"));
    }
}
