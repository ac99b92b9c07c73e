/*
 * Opens a fixed-size window, centred on the screen, that holds a LabelPanel; closing it exits the
 * application.
 */
package frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	private JPanel jpan;

	public MainFrame(boolean isAllowChange) {
		super("购物车项目数据库初始化");
		this.setSize(280, 230);
		this.setBackground(Color.lightGray);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 280 by 230 window; on a 1920 by 1080 screen it lands at 820, 425.
		this.setLocation((dim.width - this.getWidth()) / 2,
				(dim.height - this.getHeight()) / 2);
		jpan = new LabelPanel(isAllowChange);
		this.add(jpan, BorderLayout.CENTER);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setResizable(false);
		this.setVisible(true);
	}
}
