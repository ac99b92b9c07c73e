/*
 * Keeps one shared static JDBC connection to the local MariaDB server, opened lazily by getCon
 * with the credentials in LabelPanel.user and LabelPanel.pwd. init drops that connection so the
 * next statement reconnects with the panel's current values, then drops, recreates and selects the
 * shopcart schema through execute.
 */
package dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import frame.LabelPanel;

public class DBCon {
	private static Connection con;

	/**
	 * 以界面中的用户名和密码重新连接，并建立空的shopcart数据库
	 */
	public static void init() throws SQLException {
		try {
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Cleared even when close fails, so getCon always opens a new connection.
		con = null;
		execute("drop database if exists shopcart");
		execute("create database shopcart");
		execute("use shopcart");
	}

	public static Connection getCon() throws SQLException {
		if (con == null) {
			con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/",
					LabelPanel.user, LabelPanel.pwd);
		}
		return con;
	}

	/**
	 * 执行一条SQL语句
	 */
	public static void execute(String sql) throws SQLException {
		try (Statement stmt = getCon().createStatement()) {
			stmt.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown so init stops at the first failing statement.
			throw e;
		}
	}
}
