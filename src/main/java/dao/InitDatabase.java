/*
 * Creates the shopping-cart schema and fills it with starting rows, building each create statement
 * as a string and passing it to DBCon.execute. The constructor calls DBCon.init and then the four
 * table builders in a fixed order, because products reference types and transactions reference
 * both users and products through foreign keys. Seed rows carry explicit keys so that the
 * foreign-key values line up. An SQLException reaching the constructor ends it before any later
 * table is created.
 */
package dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.GregorianCalendar;

public class InitDatabase {
	/**
	 * Statement for the current product row, prepared again and closed on each pass of the loop in
	 * initProductsData.
	 */
	private PreparedStatement pstmt;

	/**
	 * None of the create statements use IF NOT EXISTS, so against a database that already holds
	 * these tables the first one raises SQLException out of this constructor.
	 */
	public InitDatabase() throws SQLException {
		DBCon.init();
		this.initTypeTable();
		this.initUserInfoTable();
		this.initProductsTable();
		this.initTransacitonTable();
	}

	/**
	 * <p>
	 * 产品类型信息表
	 * </p>
	 * 1,'电子'<br>
	 * 2,'图书'<br>
	 * 3,'影视'<br>
	 * 4,'其他'<br>
	 */
	public void initTypeTable() throws SQLException {
		StringBuffer creType = new StringBuffer("create table ProductType(");
		creType.append("ptid int primary key not null auto_increment,");
		creType.append("ptname \t\tvarchar(30) \tnot null,");
		creType.append("ptnote \t\tvarchar(30))");

		DBCon.execute(creType.toString());

		// The ids 1 to 4 are given explicitly even though the column auto-increments, so the
		// ptypeid values hard-coded in initProductsData match rows that exist.
		String sql0 = "insert into ProductType values (1,'电子','电子')";
		String sql1 = "insert into ProductType values (2,'图书','图书')";
		String sql2 = "insert into ProductType values (3,'影视','影视')";
		String sql3 = "insert into ProductType values (4,'其他','其他')";
		
		DBCon.execute(sql0);
		DBCon.execute(sql1);
		DBCon.execute(sql2);
		DBCon.execute(sql3);
	}

	/**
	 * 初始化用户信息表，添加root和admin用户
	 */
	public void initUserInfoTable() throws SQLException {
		StringBuffer creUserInfo = new StringBuffer("create table UserInfo(");
		creUserInfo.append("umail varchar(20) not null,");
		creUserInfo.append("uid int primary key  not null,");
		creUserInfo.append("uname varchar(12) not null,");
		creUserInfo.append("upassword varchar(12) not null,");
		creUserInfo.append("uaddress varchar(50),");
		creUserInfo.append("utele varchar(20),");
		creUserInfo.append("umobile varchar(13),");
		creUserInfo.append("uzip varchar(6))");

		DBCon.execute(creUserInfo.toString());

		// uid has no auto_increment, so both inserts supply it; SQL reads the literal 00001 as 1,
		// giving the two users ids 1 and 2 with only the not-null columns filled.
		String sql = "insert into UserInfo (umail,uid,uname,upassword) values ('root@shop.example',00001,'root','root')";
		String sql1 = "insert into UserInfo (umail,uid,uname,upassword) values ('admin@shop.example',00002,'admin','admin')";

		DBCon.execute(sql);
		DBCon.execute(sql1);
	}

	public void initProductsTable() throws SQLException {
		StringBuffer creProducts = new StringBuffer("create table Products(");
		creProducts.append("pid int primary key not null auto_increment,");
		creProducts.append("pname varchar(20) not null,");
		creProducts.append("pdescription varchar(200) not null,");
		creProducts.append("pdate date not null,");
		creProducts.append("pprice double not null,");
		creProducts.append("pphoto blob,");
		creProducts.append("pamount int not null,");
		creProducts.append("pnotes varchar(20),");
		creProducts.append("pprority tinyint,");
		creProducts.append("pdiscount int not null,");
		creProducts.append("ptypeid int not null,");
		// This foreign key needs ProductType to exist already, which is why the constructor builds
		// the type table first.
		creProducts
				.append("FOREIGN KEY(ptypeid) REFERENCES ProductType(ptid));");

		DBCon.execute(creProducts.toString());

		this.initProductsData();
	}

	public void initTransacitonTable() throws SQLException {
		StringBuffer creTransaction = new StringBuffer("create table Transactions(");
		creTransaction.append("tid int primary key not null auto_increment,");
		creTransaction.append("tuid \t\tint \tnot null,");
		creTransaction.append("tpid \t\tint \tnot null,");
		creTransaction.append("tdate \t\tdate\tnot null,");
		creTransaction.append("ttime \t\ttime \tnot null,");
		creTransaction.append("tshiped \tint \tdefault 0,");
		creTransaction.append("tshipdate \tdate,");
		creTransaction.append("tshiptime \ttime,");
		creTransaction.append("tamount \tint \tnot null,");
		// tuid and tpid must match existing UserInfo.uid and Products.pid values; no rows are
		// inserted here, so the table starts empty.
		creTransaction.append("FOREIGN KEY(tuid) REFERENCES UserInfo(uid),");
		creTransaction.append("FOREIGN KEY(tpid) REFERENCES Products(pid));");

		DBCon.execute(creTransaction.toString());
	}

	/**
	 * 初始数据
	 */
	public void initProductsData() throws SQLException {
		// Nine parallel arrays of eleven entries each, where entry i of every array describes the
		// same product; the loop walks pname.length entries, so every array needs at least that
		// many.
		String[] pname = { "4G清华紫光", "3.0一触即蓝mp5", "ipod touch 4G", "蓝魔RM970 4G",
				"佳能A470", "联想天逸F41AT5750", "小时代（郭敬明 著）", "小趋势",
				"30分老妈", "love you forever", "越听越聪明" };

		String[] pdescription = { "4G清华紫光RM95TV豪华版", "3.0一触即蓝mp5，rmvb，电视输出，4G，买一送一",
				"ipod touch 4G皇冠包邮", "蓝魔RM970 4G RM RMVB", "佳能A470", "联想天逸F41AT5750促销进行中……",
				"小时代（郭敬明 著）", "比尔盖兹和克林顿共同推荐", "30分老妈", "love you forever",
				"越听越聪明" };

		// Taken once before the loop, so every seeded row gets the same pdate.
		long millis = new GregorianCalendar().getTimeInMillis();
		Date date = new Date(millis);
		double[] pprice = { 256.0, 349.0, 335.0, 160.0, 480.0, 5850.00, 25.0, 55.00, 100.00,
				40.00, 27.00 };

		String[] phoName = { "4Gqhzg.jpg", "ycjl.jpg", "ipod.jpg", "lm970.jpg", "jna470.jpg",
				"lxty.jpg", "xsd.jpg", "xqs.jpg", "30flm.jpg", "love.jpg", "ytycm.jpg" };
				
		int[] pamount = { 20, 10, 40, 50, 10, 20, 300, 200, 200, 50, 40 };
		String[] pnotes = { "4G清华紫光RM95TV豪华版", "3.0一触即蓝mp5，rmvb，电视输出", "ipod touch 4G",
				"蓝魔RM970 4G", "佳能A470", "联想天逸F41AT5750", "小时代（郭敬明 著）",
				"小趋势,Penn.M.J", "30分老妈", "love you forever", "越听越聪明" };

		/* 优先级标识，1为优先显示 */
		int[] pprority = { 1, 1, 1, 0, 1, 1, 1, 1, 1, 1, 1 };

		/* 折扣占的百分比 */
		int[] pdiscount = { 90, 100, 95, 75, 99, 95, 99, 88, 75, 85, 89 };

		/* 产品类型对应的id */
		int[] ptypeid = { 1, 1, 1, 1, 1, 1, 2, 2, 2, 3, 3};

		/* 表的添加数据动态代码 */
		String sql = "insert into Products "
				+ "(pid,pname,pdescription,pdate,pprice,pphoto,pamount,pnotes,pprority,pdiscount,ptypeid)"
				+ "values (?,?,?,?,?,?,?,?,?,?,?)";
		// Example for i = 0: pid 1, price 256.0, image 4Gqhzg.jpg, amount 20, priority 1, discount
		// 90 and type 1; the last pass, i = 10, gives pid 11 with type 3.
		for (int i = 0; i < pname.length; i++) {
			InputStream fis = null;
			try {
				// Looked up on the class path under /image/; a missing file gives null rather than
				// an exception, and that null leads to the setNull branch below.
				fis = this.getClass().getResourceAsStream(
						"/image/" + phoName[i]);
			} catch (Exception e) {
				System.out.print("file not found:" + e.getMessage());
			}
			try {
				pstmt = DBCon.getCon().prepareStatement(sql);
				// pid is set to i + 1, so the products get ids 1 to 11 whatever the auto-increment
				// counter holds.
				pstmt.setInt(1, i + 1);
				pstmt.setString(2, pname[i]);
				pstmt.setString(3, pdescription[i]);
				pstmt.setDate(4, date);
				pstmt.setDouble(5, pprice[i]);
				/* 图片资源不存在时照片列留空 */
				if (fis != null) {
					pstmt.setBinaryStream(6, fis, fis.available());
				} else {
					pstmt.setNull(6, Types.BLOB);
				}
				pstmt.setInt(7, pamount[i]);
				pstmt.setString(8, pnotes[i]);
				pstmt.setInt(9, pprority[i]);
				pstmt.setInt(10, pdiscount[i]);
				pstmt.setInt(11, ptypeid[i]);

				pstmt.execute();
			} catch (IOException e) {
				// An IOException only prints and drops this row; the loop goes on with the next
				// product.
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
				// Rethrowing ends the loop, so later products are not inserted, while the finally
				// block still closes this row's stream and statement.
				throw e;
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (pstmt != null) {
						pstmt.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
