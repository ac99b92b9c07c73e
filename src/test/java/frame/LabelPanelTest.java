/*
 * Presses the LabelPanel button against a local MariaDB and checks the shopcart schema through a
 * separate root connection with an empty password. find locates widgets inside the panel, and sql
 * reads query results back as text. One test presses the button twice, inserting a transaction in
 * between, to show that each run resets the schema to the same seed rows. The other test sets a
 * wrong password and checks that the button stays enabled and that no schema is created.
 */
package frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import org.junit.Test;

/**
 * 通过界面的“初始化数据库”按钮初始化本机MariaDB中的shopcart数据库
 */
public class LabelPanelTest {

	/**
	 * Searches depth-first in component order and tests each child before descending into it, so
	 * the first match found wins; returns null if nothing matches.
	 */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 以root连接本机MariaDB执行一条语句，返回结果集第一列 */
	private static String sql(String sql) throws SQLException {
		try (Connection con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
				Statement stmt = con.createStatement()) {
			StringBuilder rows = new StringBuilder();
			// execute returns false for statements without a result set, so drop or insert
			// statements give an empty string.
			if (stmt.execute(sql)) {
				ResultSet rs = stmt.getResultSet();
				while (rs.next()) {
					// Each row ends with ';', so two rows "1" and "2" give "1;2;", which checks
					// both the count and the order of the rows.
					rows.append(rs.getString(1)).append(';');
				}
			}
			return rows.toString();
		}
	}

	private static void assertSeedRows() throws SQLException {
		assertEquals("1电子;2图书;3影视;4其他;",
				sql("select concat(ptid, ptname) from shopcart.ProductType order by ptid"));
		assertEquals("1root;2admin;", sql("select concat(uid, uname) from shopcart.UserInfo order by uid"));
		assertEquals("11;", sql("select count(*) from shopcart.Products where pphoto is not null"));
		assertEquals("0;", sql("select count(*) from shopcart.Transactions"));
	}

	@Test
	public void buttonFillsShopcart() throws SQLException {
		JButton button = find(new LabelPanel(false), JButton.class);
		button.doClick();
		assertTrue(button.getText().contains("Finished"));
		assertSeedRows();

		// This row must be gone after the second click, which shows that a repeat run drops
		// existing data instead of adding to it.
		sql("insert into shopcart.Transactions (tuid, tpid, tdate, ttime, tamount) "
				+ "values (1, 1, curdate(), curtime(), 1)");
		button.doClick();
		assertSeedRows();
	}

	@Test
	public void wrongPasswordLeavesButtonUsable() throws SQLException {
		// The schema is dropped first, so the final zero count shows that the failed run created
		// nothing.
		sql("drop database if exists shopcart");
		LabelPanel panel = new LabelPanel(false);
		find(panel, JPasswordField.class).setText("wrong password");
		JButton button = find(panel, JButton.class);
		button.doClick();
		assertTrue(button.getText().contains("Failed"));
		assertTrue(button.isEnabled());
		assertEquals("0;", sql("select count(*) from information_schema.schemata where schema_name = 'shopcart'"));
	}
}
