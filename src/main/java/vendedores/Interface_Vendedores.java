/*
 * Lists active sellers in a read-only table inside an internal frame, filters them as the user
 * types, shows the selected seller's photo, and opens child frames to create or edit a seller or
 * deletes one after confirmation. The constructor builds the widgets, loads the rows through
 * Get_Vendedores and puts focus on the filter field. Table, label_img and desktop are static, so
 * the static Get_Vendedores refreshes whichever frame was built last. Child frames go into the
 * desktop pane inside this frame. Rows and photos are read from VENDEDORES through Class_Conexao
 * connections, and each query opens and closes its own connection with try-with-resources.
 */
package vendedores;

import banco_de_dados.Class_Conexao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImagingOpException;
import java.beans.PropertyVetoException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.imgscalr.Scalr;

public class Interface_Vendedores extends javax.swing.JInternalFrame {
    /**
     * Static, like desktop and label_img, so Get_Vendedores can reach it without an instance; each
     * new Interface_Vendedores overwrites these three fields.
     */
    private static JTable Table;
    private static JDesktopPane desktop;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private static JLabel label_img;
    private JTextField txt_filtro;

    /**
     * The order matters: initComponents must create Table and label_img before Get_Vendedores
     * fills the table and resets the photo label.
     */
    public Interface_Vendedores() {initComponents();                                 Get_Vendedores();               txt_filtro.grabFocus();}

 
    @SuppressWarnings("unchecked")
    private void initComponents() {

        desktop = new JDesktopPane();
        jButton1 = new JButton();
        jPanel1 = new JPanel();
        txt_filtro = new JTextField();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        Table = new JTable();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jPanel3 = new JPanel();
        label_img = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setName("Financeiro");
   
        // The frame is marked selected before it has been added to any desktop; a vetoed selection
        // is only printed and does not stop construction.
        try
            {setSelected(true);}
            catch(PropertyVetoException e1)
            {e1.printStackTrace();}
        
        setVisible(true);
        // Of all the frame events, only activation does anything: it sends focus back to the
        // filter field.
        addInternalFrameListener(new InternalFrameListener()
            {@Override public void internalFrameClosed(InternalFrameEvent arg0)
             {}
            @Override public void internalFrameIconified(InternalFrameEvent arg0)
             {}
            @Override public void internalFrameOpened(InternalFrameEvent arg0)
             {}
            @Override public void internalFrameActivated(InternalFrameEvent arg0)
             {formInternalFrameActivated(arg0);}
            @Override public void internalFrameDeactivated(InternalFrameEvent arg0)
             {}
            @Override public void internalFrameClosing(InternalFrameEvent arg0)
             {}
            @Override public void internalFrameDeiconified(InternalFrameEvent arg0)
             {}
        });

        desktop.setBackground(new Color(252, 252, 252));

        jButton1.setFont(new Font("Verdana", 0, 12));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/imagens/novo.png")));
        jButton1.setText("Novo");
        jButton1.setBorder(null);
        jButton1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButton1.setOpaque(false);
        // Opens the new-seller frame.
        jButton1.addActionListener(new ActionListener()
          {public void actionPerformed(ActionEvent evt)
           {jButton1ActionPerformed(evt);}
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Opções de Filtro...", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12)));
        jPanel1.setOpaque(false);

        txt_filtro.setFont(new Font("Verdana", 0, 14)); 
        txt_filtro.addFocusListener(new FocusAdapter()
           {public void focusGained(FocusEvent evt)
            {txt_filtroFocusGained(evt);}
         });
        // Key release runs the filter after the field's text has changed; key press handles Enter
        // before the text changes.
        txt_filtro.addKeyListener(new KeyAdapter()
           {public void keyReleased(KeyEvent evt)
            {txt_filtroKeyReleased(evt);}
            public void keyPressed(KeyEvent evt)
            {txt_filtroKeyPressed(evt);}
         });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(txt_filtro)
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(txt_filtro, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(12, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Vendedores", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12)));
        jPanel2.setOpaque(false);

        jScrollPane1.setOpaque(false);

        // This automatic sorter lasts only until the first key release in the filter field, which
        // installs a new TableRowSorter each time, so any sort chosen by clicking a header is
        // dropped at that point.
        Table.setAutoCreateRowSorter(true);
        Table.setBackground(new Color(243, 243, 246));
        Table.setFont(new Font("Verdana", 0, 12));
        Table.setModel(new DefaultTableModel(
            new Object [][] {


            },
            new String [] {
                "ID", "Nome", "Cidade", "Fone"
            }
        ) {
            // Every column returns false, so the table is display-only and all changes go through
            // the edit frame.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        Table.setRowHeight(23);
        Table.setSelectionBackground(new Color(211, 225, 236));
        Table.setSelectionForeground(new Color(0, 0, 0));
        // Single selection, because editing, removing and showing a photo all act on
        // getSelectedRow alone.
        Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns cannot be moved, so view column 0 is always the ID that the edit, remove and
        // photo code read with getValueAt(row, 0).
        Table.getTableHeader().setReorderingAllowed(false);
        Table.addMouseListener(new MouseAdapter()
           {public void mouseClicked(MouseEvent evt)
            {TableMouseClicked(evt); }
         });
        Table.addKeyListener(new KeyAdapter()
           {public void keyReleased(KeyEvent evt)
            {TableKeyReleased(evt);}
            public void keyPressed(KeyEvent evt)
            {TableKeyPressed(evt);}
         });
        jScrollPane1.setViewportView(Table);
        // Preferred widths for ID, Nome, Cidade and Fone are 80, 400, 400 and 180, and none of the
        // four columns can be resized.
        if (Table.getColumnModel().getColumnCount() > 0)
        {Table.getColumnModel().getColumn(0).setResizable(false);
            Table.getColumnModel().getColumn(0).setPreferredWidth(80);
            Table.getColumnModel().getColumn(1).setResizable(false);
            Table.getColumnModel().getColumn(1).setPreferredWidth(400);
            Table.getColumnModel().getColumn(2).setResizable(false);
            Table.getColumnModel().getColumn(2).setPreferredWidth(400);
            Table.getColumnModel().getColumn(3).setResizable(false);
            Table.getColumnModel().getColumn(3).setPreferredWidth(180);
        }
        
        // Only the header height of 25 counts here; the header border and the renderer below give
        // it the grey look.
        Table.getTableHeader().setPreferredSize(new Dimension(jScrollPane1.getWidth(),25));
        Table.getTableHeader().setBorder(new LineBorder(new Color(102,102,102), 1, true));
        
        Font f = new Font("Verdana", Font.PLAIN, 13);
        Color c = new Color(224,224,224);
        // One renderer object is shared by all four header cells, so changing its font or colour
        // changes every header.
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(c);
        headerRenderer.setFont(f);
         
        // Loops over the model's column count, which is four, matching the view because columns
        // cannot be reordered.
        for (int i = 0; i < Table.getModel().getColumnCount(); i++)
         {Table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);}

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The table panel's preferred size is 756 by 351 and it can grow without limit, so it
        // takes the extra space when the frame is resized.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 756, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
        );

        jButton2.setFont(new Font("Verdana", 0, 12));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/imagens/editar.png")));
        jButton2.setText("Editar");
        jButton2.setBorder(null);
        jButton2.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButton2.setOpaque(false);
        // Opens the editor for the selected row.
        jButton2.addActionListener(new ActionListener()
          {public void actionPerformed(ActionEvent evt)
           {jButton2ActionPerformed(evt);}
        });

        jButton3.setFont(new Font("Verdana", 0, 12));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/imagens/remover.png")));
        jButton3.setText("Remover");
        jButton3.setBorder(null);
        jButton3.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButton3.setOpaque(false);
        // Deletes the selected row after the user confirms.
        jButton3.addActionListener(new ActionListener()
          {public void actionPerformed(ActionEvent evt)
           {jButton3ActionPerformed(evt);}
        });

        jPanel3.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(153, 153, 153), 1, true), "Foto", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12)));
        jPanel3.setOpaque(false);

        label_img.setFont(new Font("Verdana", 0, 12));
        label_img.setHorizontalAlignment(SwingConstants.CENTER);
        label_img.setText("Foto do Vendedor");
        label_img.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The photo label is fixed at 180 by 180 in both directions and the photo panel does not
        // stretch, so only the table panel grows.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(label_img, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                    .addComponent(label_img, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
        );

        // All six children share the default layer, so none of them is drawn above the others.
        desktop.setLayer(jButton1, JLayeredPane.DEFAULT_LAYER);
        desktop.setLayer(jPanel1, JLayeredPane.DEFAULT_LAYER);
        desktop.setLayer(jPanel2, JLayeredPane.DEFAULT_LAYER);
        desktop.setLayer(jButton2, JLayeredPane.DEFAULT_LAYER);
        desktop.setLayer(jButton3, JLayeredPane.DEFAULT_LAYER);
        desktop.setLayer(jPanel3, JLayeredPane.DEFAULT_LAYER);

        GroupLayout desktopLayout = new GroupLayout(desktop);
        desktop.setLayout(desktopLayout);
        // Horizontally: the filter panel spans the full width, the table and photo panels sit side
        // by side 2 px apart, and the three buttons (77, 80 and 95 px wide) sit in a row at the
        // left.
        desktopLayout.setHorizontalGroup(
            desktopLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, desktopLayout.createSequentialGroup()
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(desktopLayout.createSequentialGroup()
                    .addGap(3, 3, 3)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: filter on top, then table and photo side by side, then the 33 px button row
        // with a 3 px gap above and below.
        desktopLayout.setVerticalGroup(
            desktopLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, desktopLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(desktopLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(3, 3, 3)
                    .addGroup(desktopLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                    .addGap(3, 3, 3))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(desktop)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(desktop)
                    .addGap(0, 0, 0))
        );

        // pack sizes the frame to the preferred sizes set by the layouts above.
        pack();
    }

    /**
     * Any failure while building or showing the child frame, including a vetoed setSelected, is
     * shown as the exception text in a dialog.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        JInternalFrame View;

        try
           {View = new Interface_Novo_Vendedor();

            // The child frame is added to the desktop pane inside this frame, not to an outer
            // desktop, so it stays within this frame's bounds.
            desktop.add(View);
            Class_Centralize_JInternalFrame.CentralizaInternalFrame (this,View);

            // The child frame takes this frame's icon, so both look alike in the desktop.
            View.setFrameIcon(this.getFrameIcon());
            View.setTitle("Cadastrar Novo Vendedor");
            View.setSelected(true);
            View.setVisible(true);
           }
         catch(Exception e)
          {JOptionPane.showMessageDialog(null, e.toString());}                  
    }

    /**
     * Selecting the whole text on focus means the next key typed replaces the old filter.
     */
    private void txt_filtroFocusGained(FocusEvent evt) {
        txt_filtro.selectAll(); 
    }

    /**
     * Cleans the typed text, writes it back into the field, then filters the rows with it as a
     * case-insensitive regular expression.
     */
    private void txt_filtroKeyReleased(KeyEvent evt) {
        String replace = txt_filtro.getText();

        // The text becomes part of a regex below, so these removals strip nearly every character
        // with special meaning in a pattern: brackets, parentheses, braces, quantifiers, anchors,
        // alternation, backslash and quotes. A "." remains and matches any character.
        replace = replace.replaceAll("[+=*&;%$#@!¨]","");

        replace = replace.replaceAll("['\"]","");

        replace = replace.replaceAll("\\[",""); 
        replace = replace.replaceAll("\\]","");
        replace = replace.replaceAll("[<>()\\{\\}]","");
        replace = replace.replaceAll("['\\\\()|+*?^~ªº¹²³£¢¬]","");  

        // Turns each pair of characters outside "!" to "ÿ", such as spaces, into a single space,
        // and turns any other single such character into a space. Example: "ab  c" with two spaces
        // becomes "ab c", and a tab becomes a space.
        replace = replace.replaceAll("[^!-ÿ]{1}[^ -ÿ]{0,}[^!-ÿ]{1}|[^!-ÿ]{1}"," ");

        txt_filtro.setText(replace);                                            

        DefaultTableModel model = (DefaultTableModel)Table.getModel();
        // A new sorter is installed on every key release, so the filter always starts from the
        // full model.
        TableRowSorter sorter = new TableRowSorter<>(model);
        Table.setRowSorter(sorter);

        String text = txt_filtro.getText();

        // An empty field shows every row again and clears the photo, because the selection may no
        // longer match what is shown.
        if(text.length() == 0)
          {label_img.setIcon(null);
           label_img.setText("Foto do Vendedor");
           sorter.setRowFilter(null);
          }
        else
          {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 0)); 
           if(Table.getRowCount() == 0)
             {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 1)); 
              if(Table.getRowCount() == 0)
                {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 2));  
                 if(Table.getRowCount() == 0)
                   {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 3));  
                    if(Table.getRowCount() == 0)
                      {sorter.setRowFilter(RowFilter.regexFilter("(?i)" + text, 4));} 
                   }     
                }                               
             }               
          } 
    }

    /**
     * Escape returns to the filter with its text selected, so the user can type a new search at
     * once; Enter opens the editor like the Editar button.
     */
    private void TableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
           {txt_filtro.grabFocus();
            txt_filtro.selectAll();
           }
         else
          if (evt.getKeyCode() == KeyEvent.VK_ENTER) 
            {jButton2ActionPerformed(null);}            
    }

    /**
     * The ID is read from view row getSelectedRow and view column 0, so it is the row the user
     * sees even when sorting or filtering has changed the order.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        if(Table.getSelectedRow() > -1)
          {try
              {String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(),0));

               // The ID reaches the edit frame through a static field, not a constructor argument,
               // so it is assigned before the frame is created.
               Interface_Editar_Vendedor.VENDEDOR_ID = id;

               JInternalFrame View = new Interface_Editar_Vendedor();
               desktop.add(View);              
               Class_Centralize_JInternalFrame.CentralizaInternalFrame (this,View);

               View.setFrameIcon(this.getFrameIcon());
               View.setTitle("Editar Informações do Vendedor");
               View.setSelected(true);
               View.setVisible(true); 
              }
            catch(Exception e)
             {JOptionPane.showMessageDialog(null, e.toString());}
          }
        else
          {JOptionPane.showMessageDialog(null, "Selecione um registro!");}  
    }

    /**
     * A double click first arrives with click count 1, so the photo loads and then the editor
     * opens.
     */
    private void TableMouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 1)
           {if(Table.getSelectedRow() > -1)
               {View_Foto();}
           }
        else
          if(evt.getClickCount() == 2)
            {jButton2ActionPerformed(null);}
    }

    /**
     * Removing needs a selected row and a Yes answer; with No nothing happens.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if(Table.getSelectedRow() > -1)
          {if(JOptionPane.showConfirmDialog(null, "Deseja remover esse registro?", "PERGUNTA DO SISTEMA", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
             {try
                 {String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(),0));

                  // Deletes by the ID text shown in column 0, reloads the whole list, which also
                  // clears the photo, and reports success.
                  try(Connection conn = Class_Conexao.GetConnection(); 
                      PreparedStatement Pstmt = conn.prepareStatement("delete from VENDEDORES where VENDEDOR_ID=?"))
                     {Pstmt.setString(1, id);
                      Pstmt.executeUpdate();
                      Get_Vendedores();
                      JOptionPane.showMessageDialog(null, "Registro removido com sucesso!");
                     }
                 } 
                catch(SQLException | HeadlessException e)
                 {JOptionPane.showMessageDialog(null,"Não é possível remover este registro, pois existem dados vinculados a ele.");}                             
             }
          }
        else
          {JOptionPane.showMessageDialog(null, "Selecione um registro!");}
    }

    /**
     * Enter in the filter field selects the first visible row, moves focus to the table and loads
     * that row's photo, so the keyboard can take over from the search. If the filter leaves no
     * rows, nothing happens.
     */
    private void txt_filtroKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
          {if(Table.getRowCount() > 0)
             {label_img.setIcon(null);
              label_img.setText("Foto do Vendedor");
                
              Table.setColumnSelectionInterval(0, 0);
              Table.setRowSelectionInterval(0,0);

              Table.grabFocus();

              View_Foto();
             }
          }        
    }

    private void TableKeyReleased(KeyEvent evt) {
        // This runs on key release, after the selection has already moved, so the photo shown
        // belongs to the new row. With no row selected (the filter hides them all) there is none.
        if(((evt.getKeyCode() == KeyEvent.VK_UP) || (evt.getKeyCode() == KeyEvent.VK_DOWN)) && (Table.getSelectedRow() > -1))
          {View_Foto();} 
    }

    /**
     * Runs each time the frame is activated, for example after a child frame closes, so typing
     * goes straight back to the filter.
     */
    private void formInternalFrameActivated(InternalFrameEvent evt) {
        txt_filtro.grabFocus();    
    }

    /**
     * Needs a selected row, which each caller checks or sets first. Reads the photo blob for that
     * row's ID; a null blob resets the label, and a missing row leaves the label unchanged.
     */
    private void View_Foto()
      {try
          {String id = String.valueOf(Table.getValueAt(Table.getSelectedRow(),0));

           try(Connection conn = Class_Conexao.GetConnection(); 
               PreparedStatement Pstmt = conn.prepareStatement("select VENDEDOR_FOTO from VENDEDORES where VENDEDOR_ID=?"))
              {Pstmt.setString(1, id);
               try(ResultSet rs = Pstmt.executeQuery())
                  {if(rs.next())
                      {if(rs.getBlob("VENDEDOR_FOTO") != null)
                          {BufferedImage imagem = ImageIO.read(rs.getBlob("VENDEDOR_FOTO").getBinaryStream());

                           // The decoded image is written to PNG bytes and read back before
                           // scaling, so Scalr always gets an image that ImageIO itself produced.
                           ByteArrayOutputStream bytesImg = new ByteArrayOutputStream();

                           ImageIO.write(imagem, "png", bytesImg);
                           bytesImg.flush();
                           byte[] byteArray = bytesImg.toByteArray();

                           BufferedImage img = ImageIO.read(new ByteArrayInputStream(byteArray));

                           // FIT_TO_WIDTH makes the width 185 and keeps the aspect ratio, ignoring
                           // the 0 given for the height. Example: a 370 by 500 photo becomes 185
                           // by 250.
                           BufferedImage resize = Scalr.resize(img, Scalr.Method.SPEED, Scalr.Mode.FIT_TO_WIDTH, 185, 0, Scalr.OP_ANTIALIAS);

                           label_img.setIcon(new ImageIcon(resize));
                           // Clearing the text leaves only the image in the label.
                           label_img.setText("");
                          }
                         else
                           {label_img.setIcon(null);
                            label_img.setText("Foto do Vendedor");
                           } 
                      }
                  }
              }
          }
         catch(SQLException | IOException | IllegalArgumentException | ImagingOpException e)
          {JOptionPane.showMessageDialog(null,e.toString());}                    
      }

    /**
     * Clears the photo and every row, then reloads the list in name order. Each call replaces the
     * rows and does not append to them.
     */
    protected static void Get_Vendedores()
       {try
           {label_img.setText("Foto do Vendedor");
            label_img.setIcon(null);
            DefaultTableModel table = (DefaultTableModel)Table.getModel();                  
            table.setNumRows(0);
            
            // The inner join drops sellers whose city has no match in CIDADES, and only rows with
            // VENDEDOR_ATIVO = 'S' are read.
            try(Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select * from VENDEDORES inner join CIDADES on VENDEDORES.VENDEDOR_CIDADE = CIDADES.CIDADE_ID where VENDEDOR_ATIVO = 'S' order by VENDEDOR_NAME"))
               {try(ResultSet rs = Pstmt.executeQuery())
                   {while (rs.next())
                       {if(!(rs.getString("VENDEDOR_ID").equals("0")))
                           {table.addRow(new Object[]{rs.getString("VENDEDOR_ID"),
                                                      rs.getString("VENDEDOR_NAME"),                                                    
                                                      rs.getString("CIDADE_NOME"),
                                                      rs.getString("VENDEDOR_FONE")});
                           }
                         }
                    }
                }
           }   
           catch(Exception e){JOptionPane.showMessageDialog(null,e.toString());}                
    }
}
