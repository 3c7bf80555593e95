/*
 * Entry point. On the event thread it shows a window whose content pane is a desktop pane, then
 * adds the sellers internal frame and maximises it to fill that desktop.
 */
package vendedores;

import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the program: a main window whose desktop shows the sellers screen filling it.
 */
public class Interface_Principal {

    public static void main(String[] args) {
        // All Swing setup is queued on the event dispatch thread, so main returns before the
        // window exists; the tests wait on that thread after calling it.
        SwingUtilities.invokeLater(() -> {
            JFrame janela = new JFrame("Vendedores");
            janela.setContentPane(new JDesktopPane());
            janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            janela.setSize(1100, 650);
            janela.setVisible(true);

            JInternalFrame View = new Interface_Vendedores();
            janela.getContentPane().add(View);
            View.setTitle("Vendedores");
            try {
                // Maximising needs the frame already in the desktop, so it follows add. A veto is
                // only printed.
                View.setMaximum(true);
            } catch (PropertyVetoException e) {
                e.printStackTrace();
            }
        });
    }
}
