package pss.java.sql;

public class Timestamp extends java.sql.Timestamp {

	private static final long serialVersionUID = 1L;

	public Timestamp(long time) {
		super(time);
	}
}
