/*
 * Builds the setup panel: a title, a checkbox that unlocks the user name and password fields, and
 * a button that starts database initialization. Pressing the button copies the fields into the
 * public statics user and pwd, constructs InitDatabase, and then shows a finished or failed
 * message as the button text.
 */
package frame;

import dao.InitDatabase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class LabelPanel extends JPanel {
	private static final long serialVersionUID = 8555925296602230569L;
	/**
	 * Static, so all LabelPanel instances share one button reference and each new panel replaces
	 * it.
	 */
	private static JButton jbn_Init;
	private JCheckBox boxIsAllowChange = new JCheckBox("修改");

	private JLabel lblUsername = new JLabel("用户名");
	private JTextField txtUsername = new JTextField("root");

	private JLabel lblPassword = new JLabel("密码");
	private JPasswordField password = new JPasswordField("");

	/**
	 * Overwritten by init() on every button press; they start with the same defaults the fields
	 * show.
	 */
	public static String user = "root";
	public static String pwd = "";

	public LabelPanel(boolean isAllowChange) {
		JLabel tl = new JLabel("Sample ShopCart");
		Font fancyFont = new Font("Serif", Font.BOLD, 21);
		tl.setFont(fancyFont);
		Icon tigerIcon = new ImageIcon(this.getClass().getResource(
				"/img/tarena.gif"));
		tl.setIcon(tigerIcon);
		tl.setHorizontalAlignment(SwingConstants.CENTER);

		jbn_Init = new JButton("初始化数据库");
		jbn_Init.setHorizontalTextPosition(SwingConstants.CENTER);
		jbn_Init.setPreferredSize(new Dimension(150, 40));
		jbn_Init.setBorderPainted(false);
		jbn_Init.setFocusable(false);

		jbn_Init.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				// The work runs synchronously on the Swing event thread, so the window does not
				// respond until InitDatabase returns; only SQLException is turned into the failed
				// message.
				jbn_Init.setEnabled(false);
				// Must come before InitDatabase is constructed, so the statics hold the current
				// field values during setup.
				init();
				try {
					new InitDatabase();
					jbn_Init.setText("<html>^_^<font color=red>Finished</font>^_^</html>");
				} catch (SQLException e) {
					jbn_Init.setText("<html>-_-<font color=red>Failed</font>-_-</html>");
				}
				jbn_Init.setEnabled(true);
			}
		});

		// With isAllowChange false the checkbox cannot be ticked, so the initEnabled call at the
		// end of the constructor leaves both fields read-only and the defaults apply.
		this.boxIsAllowChange.setEnabled(isAllowChange);
		this.boxIsAllowChange.setFocusPainted(false);
		this.boxIsAllowChange.setPreferredSize(new Dimension(80, 20));
		this.boxIsAllowChange
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						initEnabled();
					}
				});

		JPanel pane2 = new JPanel();
		pane2.setPreferredSize(new Dimension(160, 20));
		JPanel pane = new JPanel();
		pane.setBorder(new TitledBorder(new LineBorder(Color.DARK_GRAY), "配置"));
		lblUsername.setPreferredSize(new Dimension(80, 20));
		txtUsername.setPreferredSize(new Dimension(100, 20));
		lblPassword.setPreferredSize(new Dimension(80, 20));
		password.setPreferredSize(new Dimension(100, 20));

		pane.add(this.boxIsAllowChange);
		pane.add(pane2);
		pane.add(this.lblUsername);
		pane.add(this.txtUsername);
		pane.add(this.lblPassword);
		pane.add(this.password);

		setLayout(new BorderLayout(5, 5));
		add(tl, BorderLayout.NORTH);
		add(pane);
		JPanel panebtn = new JPanel();
		panebtn.add(jbn_Init);
		add(panebtn, BorderLayout.SOUTH);

		initEnabled();
	}

	private void initEnabled() {
		this.txtUsername.setEditable(this.boxIsAllowChange.isSelected());
		this.password.setEditable(this.boxIsAllowChange.isSelected());
	}

	private void init() {
		LabelPanel.user = this.txtUsername.getText();
		LabelPanel.pwd = new String(this.password.getPassword());
	}
}
