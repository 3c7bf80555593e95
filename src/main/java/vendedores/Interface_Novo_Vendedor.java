/*
 * Shows an internal-frame form that registers one new seller as a row in VENDEDORES. Picking a
 * state in the UF combo reloads the city combo from CIDADES. Each city item carries its id inside
 * its own text, and Cidade_Selecionada reads it back when saving. A picture chosen with a file
 * chooser is scaled into a static BufferedImage, which Foto writes into the insert as a PNG blob.
 * Saving needs a non-blank name, binds eight parameters, calls Interface_Vendedores.Get_Vendedores
 * and then clears the form; closing the frame calls Get_Vendedores too.
 */
package vendedores;

import banco_de_dados.Class_Conexao;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import plugins.Class_Dinheiro_Document;
import plugins.Class_Fone_Document;

/**
 * Cidade_Selecionada, Comissao, Foto, the save handler and the input fields are protected, so a
 * subclass can reuse the parsing and binding steps of the save.
 */
public class Interface_Novo_Vendedor extends JInternalFrame {

    /**
     * Being static, this one picture is shared by every instance of the class. Null means "no
     * photo". The chooser handler sets it, while the remove button, Limpa_Dados and the
     * constructor clear it, and Foto reads it when a row is inserted.
     */
    protected static BufferedImage image = null;

    public Interface_Novo_Vendedor() {
        // Builds and wires every widget before the constructor touches any state.
        initComponents();
        // A new form starts without the picture that a closed form may have left here.
        image = null;
    }

    /**
     * Creates the widgets and routes each listener to a handler method below. It then nests three
     * GroupLayouts: the photo panel jPanel3 sits inside the info panel jPanel2, which sits inside
     * jPanel1 beside the save button, and jPanel1 fills the content pane.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        txt_nome = new JTextField();
        jLabel5 = new JLabel();
        txt_fone = new JTextField();
        jLabel12 = new JLabel();
        txt_uf = new JComboBox<>();
        jLabel13 = new JLabel();
        txt_cidade = new JComboBox<>();
        txt_comissao_mobile = new JTextField();
        jLabel6 = new JLabel();
        jPanel3 = new JPanel();
        label_img = new JLabel();
        jToolBar1 = new JToolBar();
        jButton2 = new JButton();
        jToolBar2 = new JToolBar();
        jButton3 = new JButton();
        jLabel7 = new JLabel();
        txt_comissao_pedido_eletronico = new JTextField();
        jButton1 = new JButton();

        setClosable(true);
        // Only the closing callback does any work; the other six are empty because
        // InternalFrameListener requires all seven methods.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {}

            public void internalFrameClosed(InternalFrameEvent evt) {}

            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }

            public void internalFrameDeactivated(InternalFrameEvent evt) {}

            public void internalFrameDeiconified(InternalFrameEvent evt) {}

            public void internalFrameIconified(InternalFrameEvent evt) {}

            public void internalFrameOpened(InternalFrameEvent evt) {}
        });

        jPanel1.setBackground(new Color(252, 252, 252));

        jPanel2.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(102, 102, 102), 1, true), "Informações do Vendedor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12)));
        jPanel2.setOpaque(false);

        jLabel2.setFont(new Font("Verdana", 0, 14)); 
        jLabel2.setText("Nome *:");

        txt_nome.setFont(new Font("Verdana", 0, 14)); 
        txt_nome.setOpaque(false);
        txt_nome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_nomeActionPerformed(evt);
            }
        });
        txt_nome.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_nomeFocusGained(evt);
            }
        });

        jLabel5.setFont(new Font("Verdana", 0, 14)); 
        jLabel5.setText("Telefone:");

        txt_fone.setFont(new Font("Verdana", 0, 14)); 
        // Whatever this document lets through, the save handler keeps only the digits of the phone
        // text.
        txt_fone.setDocument(new Class_Fone_Document());
        txt_fone.setOpaque(false);
        txt_fone.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_foneFocusGained(evt);
            }
        });

        jLabel12.setFont(new Font("Verdana", 0, 14)); 
        jLabel12.setText("UF:");

        txt_uf.setFont(new Font("Verdana", 0, 14)); 
        // Every item has the form "code - name", and index 0 is the "XX" placeholder.
        // txt_ufActionPerformed takes the text before " -" as the state code, so "SP - São Paulo"
        // becomes "SP".
        txt_uf.setModel(new DefaultComboBoxModel<>(new String[] { "XX - Não Especificada", "AC - Acre", "AL - Alagoas", "AP - Amapá", "AM - Amazonas", "BA - Bahia", "CE - Ceará", "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MT - Mato Grosso", "MS - Mato Grosso do Sul", "MG - Minas Gerais", "PA - Pará", "PB - Paraíba", "PR - Paraná", "PE - Pernambuco", "PI - Piauí", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RS - Rio Grande do Sul", "RO - Rondônia", "RR - Roraima", "SC - Santa Catarina", "SP - São Paulo", "SE - Sergipe", "TO - Tocantins" }));
        txt_uf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_ufActionPerformed(evt);
            }
        });

        jLabel13.setFont(new Font("Verdana", 0, 14)); 
        jLabel13.setText("Cidade:");

        txt_cidade.setFont(new Font("Verdana", 0, 14)); 
        // Starting with this single item means a save made before any state is chosen still
        // resolves to city id 0 through Cidade_Selecionada.
        txt_cidade.setModel(new DefaultComboBoxModel<>(new String[] { "Não Especificada (0)" }));
        txt_cidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_cidadeActionPerformed(evt);
            }
        });

        txt_comissao_mobile.setFont(new Font("Verdana", 0, 14)); 
        // The document is installed before the text is set, so both "0" and "0,00" go through
        // Class_Dinheiro_Document.
        txt_comissao_mobile.setDocument(new Class_Dinheiro_Document());
        txt_comissao_mobile.setText("0");
        txt_comissao_mobile.setHorizontalAlignment(SwingConstants.RIGHT);
        txt_comissao_mobile.setText("0,00");
        txt_comissao_mobile.setOpaque(false);
        txt_comissao_mobile.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_comissao_mobileFocusGained(evt);
            }
        });

        jLabel6.setFont(new Font("Verdana", 0, 14)); 
        jLabel6.setText("Comissão Mobile %:");

        jPanel3.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(153, 153, 153), 1, true), "Foto", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Verdana", 0, 12)));
        jPanel3.setOpaque(false);

        label_img.setFont(new Font("Verdana", 0, 12)); 
        label_img.setHorizontalAlignment(SwingConstants.CENTER);
        label_img.setText("Foto do Vendedor");
        label_img.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        jButton2.setFont(new Font("Verdana", 0, 12)); 
        jButton2.setText("Alterar imagem...");
        jButton2.setFocusable(false);
        jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton2.setMaximumSize(new Dimension(100, 25));
        jButton2.setMinimumSize(new Dimension(100, 25));
        jButton2.setOpaque(false);
        jButton2.setPreferredSize(new Dimension(180, 20));
        jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButton2);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // getResource returns null when /imagens/remove_img.png is absent from the classpath, so
        // the icon file must ship with the program.
        jButton3.setIcon(new ImageIcon(getClass().getResource("/imagens/remove_img.png"))); 
        jButton3.setFocusable(false);
        jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton3.setOpaque(false);
        jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jToolBar2.add(jButton3);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The picture label and the "Alterar imagem..." toolbar are both fixed at 180 pixels wide.
        // The toolbar holding the remove button is pushed to the trailing edge by a stretchable
        // gap.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                    .addComponent(label_img, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // From top to bottom come the remove toolbar at 25 high, the 180-high picture label, then
        // the change-image toolbar, with 1-pixel gaps between them.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(label_img, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        jLabel7.setFont(new Font("Verdana", 0, 14)); 
        jLabel7.setText("Comissão Pedido Eletrônico %:");

        txt_comissao_pedido_eletronico.setFont(new Font("Verdana", 0, 14)); 
        txt_comissao_pedido_eletronico.setHorizontalAlignment(SwingConstants.RIGHT);
        // This "0,00" goes into the field's default document, which the next line replaces. What
        // the field shows afterwards is written through the new Class_Dinheiro_Document.
        txt_comissao_pedido_eletronico.setText("0,00");
        txt_comissao_pedido_eletronico.setOpaque(false);
        txt_comissao_pedido_eletronico.setDocument(new Class_Dinheiro_Document());
        txt_comissao_pedido_eletronico.setText("0");
        txt_comissao_pedido_eletronico.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txt_comissao_pedido_eletronicoFocusGained(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The left column stacks name, then UF and city, then the two commissions and the phone in
        // one row. The photo panel sits 10 pixels to the right at its preferred width.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txt_comissao_mobile, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel7)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(txt_comissao_pedido_eletronico))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(txt_fone, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.LEADING)
                            .addComponent(txt_uf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(10, 10, 10)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txt_cidade, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel13)
                                .addGap(0, 326, Short.MAX_VALUE))))
                    .addComponent(txt_nome)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(10, 10, 10)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // The vertical layout adds fixed gaps of 17, 6, 21 and 26 pixels between the field rows.
        // The photo panel spans the full height next to them.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jLabel2)
                .addGap(6, 6, 6)
                .addComponent(txt_nome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(21, 21, 21)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_uf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_cidade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(26, 26, 26)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(txt_comissao_mobile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel6)
                                .addComponent(jLabel7))
                            .addGap(30, 30, 30))
                        .addComponent(txt_comissao_pedido_eletronico, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(txt_fone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel5)
                            .addGap(30, 30, 30)))))
            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jButton1.setFont(new Font("Verdana", 0, 12)); 
        // Like the remove icon, this image comes from /imagens on the classpath.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/imagens/salvar.png"))); 
        jButton1.setText("Salvar");
        jButton1.setBorder(null);
        jButton1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.setOpaque(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The save button is 78 pixels wide and 33 high, with a 5-pixel margin, and sits below the
        // info panel.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes that the layouts above compute.
        pack();
    }

    private void txt_nomeFocusGained(FocusEvent evt) {
        // Selecting the whole text on focus lets typing replace the old value instead of adding to
        // it; the other focus handlers below do the same for their fields.
        txt_nome.selectAll();
    }

    private void txt_foneFocusGained(FocusEvent evt) {
        txt_fone.selectAll();
    }

    /**
     * Saves only when the trimmed name is non-empty; "   " gets the warning dialog instead. The
     * city id is parsed before any connection opens. The try-with-resources closes the statement,
     * then the connection, on both success and failure. Only SQLException and IOException are
     * caught. They show their text in a dialog and skip Limpa_Dados, so the user keeps what they
     * typed.
     */
    protected void jButton1ActionPerformed(ActionEvent evt) {
        if (!txt_nome.getText().trim().isEmpty()) {
            try {
                String cidade = Cidade_Selecionada();
                try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("insert into VENDEDORES (VENDEDOR_NAME,VENDEDOR_COMISSAO,VENDEDOR_DISPOSITIVO,VENDEDOR_CIDADE,VENDEDOR_FONE,VENDEDOR_FOTO, VENDEDOR_COMISSAO_PED_ELETR, VENDEDOR_ATIVO) values(?,?,?,?,?,?,?,?) returning VENDEDOR_ID")) {
                    Pstmt.setString(1, txt_nome.getText().trim());
                    // Comissao turns the Brazilian-formatted text into a double, for example
                    // "12,50" into 12.5.
                    Pstmt.setDouble(2, Comissao(txt_comissao_mobile));
                    // Column VENDEDOR_DISPOSITIVO always gets 0 from this form.
                    Pstmt.setInt(3, 0);
                    // Cidade_Selecionada yields digits only, so "Campinas (3509)" binds 3509 and
                    // the placeholder binds 0.
                    Pstmt.setInt(4, Integer.parseInt(cidade));
                    // Removes every non-digit before storing, so "(11) 9876-5432" is stored as
                    // "1198765432" and an empty field stores "".
                    Pstmt.setString(5, txt_fone.getText().replaceAll("[^0-9]", ""));
                    // Binds either a PNG blob of the shared picture or SQL NULL at parameter 6.
                    Foto(conn, Pstmt, 6);
                    Pstmt.setDouble(7, Comissao(txt_comissao_pedido_eletronico));
                    // New sellers are always stored with VENDEDOR_ATIVO set to "S".
                    Pstmt.setString(8, "S");
                    Pstmt.execute();
                    // Runs only after execute has returned without an exception, so the seller
                    // list is refreshed after the insert.
                    Interface_Vendedores.Get_Vendedores();
                    JOptionPane.showMessageDialog(null, "Vendedor cadastrado com sucesso!");
                    // Clearing after the success dialog readies the form for the next seller.
                    Limpa_Dados();
                }
            } catch (SQLException | IOException e) {
                JOptionPane.showMessageDialog(null, e.toString());
            }
        } else {
            JOptionPane.showMessageDialog(null, "Para cadastrar um novo vendedor é necessário informar o nome dele!");
        }
    }

    /**
     * Takes the selected text from its last " (" to the end and strips every non-digit. For "Santa
     * Bárbara (3545)" this gives " (3545)" and then "3545". Using lastIndexOf keeps the id correct
     * even when a city name has a parenthesis of its own.
     */
    protected String Cidade_Selecionada() {
        int index_cidade = String.valueOf(txt_cidade.getSelectedItem()).lastIndexOf(" (");
        int size_cidade = String.valueOf(txt_cidade.getSelectedItem()).length();
        return String.valueOf(txt_cidade.getSelectedItem()).substring(index_cidade, size_cidade).replaceAll("[^0-9]", "");
    }

    protected double Comissao(JTextField campo) {
        // Drops "." thousands separators, then turns the "," decimal mark into ".". For example
        // "1.234,56" becomes "1234,56", then "1234.56", then 1234.56, and "0,00" gives 0.0.
        return Double.parseDouble(campo.getText().replace(".","").replace(",","."));
    }

    /**
     * Fills parameter indice of Pstmt. The blob comes from conn, the same connection that will run
     * the insert.
     */
    protected void Foto(Connection conn, PreparedStatement Pstmt, int indice) throws SQLException, IOException {
        if (image != null) {
            Blob blob = conn.createBlob();
            // Writing starts at the blob's first byte; the position is 1-based. The stream is
            // closed before setBlob so that all the PNG bytes are in the blob when it is bound.
            try (OutputStream out = blob.setBinaryStream(1)) {
                ImageIO.write(image, "png", out);
            }
            Pstmt.setBlob(indice, blob);
        } else {
            // SQL NULL is bound when no photo was chosen or the photo was removed.
            Pstmt.setNull(indice, Types.BLOB);
        }
    }

    /**
     * Refreshes the seller list whenever the frame starts closing, even if nothing was saved. Any
     * exception, not just SQLException, is shown in a dialog.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        try {
            Interface_Vendedores.Get_Vendedores();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private void txt_nomeActionPerformed(ActionEvent evt) {}

    private void txt_ufActionPerformed(ActionEvent evt) {
        // Index 0 is the "XX" placeholder, so choosing it leaves the city list as it was.
        // Limpa_Dados selecting index 0 therefore does not reload the cities.
        if (txt_uf.getSelectedIndex() > 0) {
            // The code is everything before the first " -", for example "RJ" from "RJ - Rio de
            // Janeiro".
            int index = String.valueOf(txt_uf.getSelectedItem()).indexOf(" -");
            Lista_Cidades(String.valueOf(txt_uf.getSelectedItem()).substring(0, index));
        }
    }

    private void txt_cidadeActionPerformed(ActionEvent evt) {}

    private void txt_comissao_mobileFocusGained(FocusEvent evt) {
        txt_comissao_mobile.selectAll();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        JFileChooser Chooser = new JFileChooser();
        Chooser.setApproveButtonText("Selecionar");
        Chooser.setDialogTitle("Selecione uma imagem");
        // Only files can be chosen: a folder opens in the dialog instead of becoming a black photo.
        Chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Cancel keeps the photo, even when a file was highlighted before it.
        if (Chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Whatever the source size, the picture is stretched to 183x180 without keeping its
            // aspect ratio. TYPE_INT_RGB has no alpha, so any transparency is lost. The whole source
            // rectangle, from 0,0 to the icon's width and height, is drawn into the full target.
            image = new BufferedImage(183, 180, BufferedImage.TYPE_INT_RGB);
            // ImageIcon loads the file fully before returning, so its width and height are known
            // when drawImage runs.
            ImageIcon sua_imagem = new ImageIcon(Chooser.getSelectedFile().getAbsolutePath());
            image.getGraphics().drawImage(sua_imagem.getImage(), 0, 0, 183, 180, 0, 0, sua_imagem.getIconWidth(), sua_imagem.getIconHeight(), null);
            // The label shows the same 183x180 copy that Foto will save, not the original file.
            label_img.setIcon(new ImageIcon(image));
            label_img.setText("");
        }
    }

    /**
     * Undoes the chooser: it restores the placeholder text and nulls the shared picture, so the
     * next save binds SQL NULL for the photo.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        label_img.setIcon(null);
        label_img.setText("Foto do Vendedor");
        image = null;
    }

   private void txt_comissao_pedido_eletronicoFocusGained(FocusEvent evt) {
        txt_comissao_pedido_eletronico.selectAll();
    } 
    
    /**
     * Puts every field back to its starting value after a save. The combo selections fire their
     * action handlers.
     */
    private void Limpa_Dados() {
        txt_nome.setText("");
        txt_uf.setSelectedIndex(0);
        // Selects the first item of whatever city list is loaded; that is always the placeholder,
        // because Lista_Cidades adds it first.
        txt_cidade.setSelectedIndex(0);
        // As in initComponents, a fresh Class_Dinheiro_Document is installed before "0" is
        // written, so the text goes through the new document.
        txt_comissao_mobile.setDocument(new Class_Dinheiro_Document());
        txt_comissao_mobile.setText("0");
        txt_comissao_pedido_eletronico.setDocument(new Class_Dinheiro_Document());
        txt_comissao_pedido_eletronico.setText("0");
        txt_fone.setText("");
        label_img.setIcon(null);
        label_img.setText("Foto do Vendedor");
        // Clearing the shared picture keeps the next seller from inheriting this photo.
        image = null;
        // Moves the cursor back to the name field for the next entry.
        txt_nome.grabFocus();
    }

    /**
     * Rebuilds the city combo for one state code. The placeholder goes in first so index 0 always
     * means city id 0, and the query returns rows sorted by CIDADE_NOME. Any exception is shown in
     * a dialog. The combo then keeps the placeholder plus any rows added before the failure.
     */
    private void Lista_Cidades(String uf) {
        try {
            txt_cidade.removeAllItems();
            txt_cidade.addItem("Não Especificada (0)");
            try (Connection conn = Class_Conexao.GetConnection(); 
            PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_ID, CIDADE_NOME from CIDADES where CIDADE_UF=? order by CIDADE_NOME")) {
                Pstmt.setString(1, uf);
                try (ResultSet rs =  Pstmt.executeQuery()) {
                    while (rs.next()) {
                        String nome = rs.getString("CIDADE_NOME");
                        Integer id = rs.getInt("CIDADE_ID");
                        // This "name (id)" text is the only place the city id is kept, and
                        // Cidade_Selecionada parses it back out. Changing this format means
                        // changing that parser too.
                        txt_cidade.addItem(nome + " (" + id + ")");
                    }  
                }
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
    }

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    /**
     * The photo label and the input fields are protected so subclasses can read and reset them.
     * The two combos are raw JComboBox types holding String items.
     */
    protected JLabel label_img;
    protected JComboBox txt_cidade;
    protected JTextField txt_comissao_mobile;
    protected JTextField txt_comissao_pedido_eletronico;
    protected JTextField txt_fone;
    protected JTextField txt_nome;
    protected JComboBox txt_uf;
}
