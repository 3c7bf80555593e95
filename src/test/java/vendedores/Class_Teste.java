/*
 * Base class for the Swing tests that run against the real database. Each test starts with an
 * empty VENDEDORES table and launches the program through Interface_Principal.main. Components are
 * found by walking the container tree. Modal dialogs are answered from the test thread: Clica
 * queues a click so the event thread can block in the dialog, Dialogo polls until it shows, and
 * Responde presses a button. Every window is disposed after each test so the next launch starts
 * fresh.
 */
package vendedores;

import banco_de_dados.Class_Conexao;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Shared steps of the screen tests: a clean VENDEDORES table in the test database, the program
 * started as a user starts it, and the answers to its modal dialogs given from the test thread.
 */
abstract class Class_Teste {

    @BeforeEach
    void Limpa_Banco() throws Exception {
        // Only VENDEDORES is cleared. The tests expect existing CIDADES rows such as 25 São Paulo
        // and 16 Curitiba.
        Sql("delete from VENDEDORES");
    }

    @AfterEach
    void Fecha_Janelas() throws Exception {
        // Disposing on the event thread and waiting makes sure this test's windows are gone before
        // the next test calls main.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Runs the statement and returns the generated id, if any. */
    static int Sql(String sql, Object... valores) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection();
        PreparedStatement Pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < valores.length; i++) {
                // setObject accepts the String, Integer, Double and byte[] values the tests pass,
                // bound to parameters 1, 2 and so on in order.
                Pstmt.setObject(i + 1, valores[i]);
            }
            Pstmt.executeUpdate();
            try (ResultSet rs = Pstmt.getGeneratedKeys()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        }
    }

    /**
     * Returns the first result row as column label to value, or an empty map when there is none;
     * labels make aliases such as N retrievable.
     */
    static Map<String, Object> Linha(String sql, Object... valores) throws Exception {
        try (Connection conn = Class_Conexao.GetConnection();
        PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                Pstmt.setObject(i + 1, valores[i]);
            }
            try (ResultSet rs = Pstmt.executeQuery()) {
                Map<String, Object> linha = new HashMap<>();
                if (rs.next()) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        linha.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i));
                    }
                }
                return linha;
            }
        }
    }

    static int Insere(String nome, int cidade, String fone, double comissao, String ativo, byte[] foto) throws Exception {
        // VENDEDOR_DISPOSITIVO is always 7 here, so the edit test can check that a save leaves it
        // unchanged.
        return Sql("insert into VENDEDORES (VENDEDOR_NAME, VENDEDOR_CIDADE, VENDEDOR_FONE, VENDEDOR_COMISSAO, VENDEDOR_ATIVO, VENDEDOR_FOTO, VENDEDOR_DISPOSITIVO) values (?,?,?,?,?,?,7)", nome, cidade, fone, comissao, ativo, foto);
    }

    /** Starts the program through its main class and returns its sellers screen. */
    static Interface_Vendedores Abre_Programa() throws Exception {
        // main only queues the setup, so Espera waits for it before the windows are searched.
        Interface_Principal.main(new String[0]);
        Espera();
        for (Window w : Window.getWindows()) {
            // Frames disposed by earlier tests are no longer showing, so only this launch's window
            // matches.
            if (w instanceof JFrame && w.isShowing()) {
                // get(0) throws if the sellers screen is not inside the window.
                return Busca((JFrame) w, Interface_Vendedores.class).get(0);
            }
        }
        throw new AssertionError("o programa não abriu");
    }

    /** Every component of the given type inside c, in component order. */
    static <T> List<T> Busca(Container c, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                achados.add(tipo.cast(filho));
            }
            if (filho instanceof Container) {
                // The recursion goes into every nested container, so components inside internal
                // frames and dialogs are found too, in depth-first order.
                achados.addAll(Busca((Container) filho, tipo));
            }
        }
        return achados;
    }

    static JButton Botao(Container c, String texto) {
        // Matches the exact text; get throws NoSuchElementException when no button has it.
        return Busca(c, JButton.class).stream().filter(b -> texto.equals(b.getText())).findFirst().get();
    }

    /** Clicks later on the event thread, so that the test thread can answer the dialog it opens. */
    static void Clica(JButton botao) {
        // A doClick inside invokeAndWait would not return while the modal dialog it opens is
        // showing, so the click is queued instead.
        SwingUtilities.invokeLater(botao::doClick);
    }

    /** Waits until the event thread has handled everything sent to it so far. */
    static void Espera() throws Exception {
        // The empty task runs only after everything queued before it, so returning means those
        // events are done.
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** Waits for a showing dialog that holds a component of the given type, and returns it. */
    static <T> T Dialogo(Class<T> tipo) throws Exception {
        // Polls up to 100 times at 100 ms intervals, about ten seconds, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Requiring a component of the type skips other dialogs, and dialogs still being
                // built.
                if (w instanceof JDialog && w.isShowing() && !Busca((JDialog) w, tipo).isEmpty()) {
                    return Busca((JDialog) w, tipo).get(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nenhum diálogo com " + tipo.getSimpleName());
    }

    /** Presses the button of the given index (0 is OK or Yes, 1 is No) and returns the message. */
    static String Responde(int botao) throws Exception {
        JOptionPane pane = Dialogo(JOptionPane.class);
        JButton escolhido = Busca(pane, JButton.class).get(botao);
        // The dialog is closing when this returns, but the handler that opened it resumes
        // afterwards, so callers use Espera before checking its effects.
        SwingUtilities.invokeAndWait(escolhido::doClick);
        return String.valueOf(pane.getMessage());
    }

    static Object Campo(Object dono, String nome) throws Exception {
        // The field is always looked up on Interface_Vendedores, whatever class the owner has, so
        // only that class's own fields, such as Table, txt_filtro and label_img, can be read.
        java.lang.reflect.Field campo = Interface_Vendedores.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(dono);
    }
}
