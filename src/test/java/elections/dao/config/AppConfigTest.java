/*
 * Checks AppConfig's Spring beans against its database: the cache manager knows only the
 * "electionsConfig" cache, UPDATE_LISTES changes exactly one list row, and SELECT_CONF returns the
 * expected configuration row.
 */
package elections.dao.config;

import static org.junit.Assert.*;

import java.sql.*;
import javax.sql.DataSource;
import org.junit.Test;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class AppConfigTest {
	
	/**
	 * One context is built for the whole class, so every test gets the same beans.
	 */
	private static final AnnotationConfigApplicationContext CONTEXTE = new AnnotationConfigApplicationContext(AppConfig.class);
	
	@Test
	public void cacheElectionsConfig() {
		CacheManager cacheManager = CONTEXTE.getBean("daoCacheManager", CacheManager.class);
		assertNotNull(cacheManager.getCache("electionsConfig"));
		assertNull(cacheManager.getCache("autre"));
	}
	
	@Test
	public void updateListes() throws SQLException {
		Connection connexion = CONTEXTE.getBean(DataSource.class).getConnection();
		// The assertions below imply the parameter order: votes, seats, eliminated flag, then the
		// ID of the row to change (here 2).
		PreparedStatement update = connexion.prepareStatement(AppConfig.UPDATE_LISTES);
		update.setInt(1, 1200);
		update.setInt(2, 3);
		update.setBoolean(3, true);
		update.setInt(4, 2);
		assertEquals(1, update.executeUpdate());
		ResultSet listes = connexion.createStatement().executeQuery(AppConfig.SELECT_LISTES);
		// Rows other than ID 2 must still read zero votes, zero seats and not eliminated.
		while (listes.next()) {
			boolean modifiee = listes.getInt("ID") == 2;
			assertEquals(modifiee ? 1200 : 0, listes.getInt("VOIX"));
			assertEquals(modifiee ? 3 : 0, listes.getInt("SIEGES"));
			assertEquals(modifiee, listes.getBoolean("ELIMINE"));
		}
	}
	
	@Test
	public void selectConf() throws SQLException {
		ResultSet conf = CONTEXTE.getBean(DataSource.class).getConnection().createStatement().executeQuery(AppConfig.SELECT_CONF);
		assertTrue(conf.next());
		// The configuration row must have exactly four columns, though only two of them are
		// checked.
		assertEquals(4, conf.getMetaData().getColumnCount());
		assertEquals(6, conf.getInt("SAP"));
		assertEquals(5.0, conf.getDouble("SEUILELECTORAL"), 0);
	}
}
