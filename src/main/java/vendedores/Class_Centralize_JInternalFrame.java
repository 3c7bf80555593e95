/*
 * Centres one internal frame inside another's content pane, using half the difference of their
 * widths and heights, so both sizes must already be set.
 */
package vendedores;

import javax.swing.JInternalFrame;

public class Class_Centralize_JInternalFrame {

    /**
     * Places filho, already added to the inner desktop of pai, at the centre of pai.
     */
    public static void CentralizaInternalFrame(JInternalFrame pai, JInternalFrame filho) {
        filho.setLocation((pai.getContentPane().getWidth() - filho.getWidth()) / 2, (pai.getContentPane().getHeight() - filho.getHeight()) / 2);
    }
}
