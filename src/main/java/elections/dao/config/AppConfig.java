/*
 * Spring configuration that scans elections.dao.service, enables caching, and supplies a pooled
 * MySQL DataSource plus the SQL strings for the LISTES and CONF tables. Because the primary
 * CacheManager wins injection by type, code wanting daoCacheManager must pick it by bean name.
 */
package elections.dao.config;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Primary;

@ComponentScan (basePackages = "elections.dao.service")
@EnableCaching
public class AppConfig {
	
	public static final String URL = "jdbc:mysql://localhost:3306/dbelections";
	public static final String USER = "root";
	public static final String PASSWD = "";
	
	/* requetes SQL */
	public static final String DRIVER_CLASSNAME = "com.mysql.jdbc.Driver";
	public static final String SELECT_LISTES = "SELECT ID, VERSION, NOM, VOIX, SIEGES, ELIMINE FROM LISTES";
	public static final String SELECT_CONF = "SELECT ID, VERSION, SAP, SEUILELECTORAL FROM CONF";
	// Parameters bind in order: VOIX, SIEGES, ELIMINE, then the row ID.
	public static final String UPDATE_LISTES = "UPDATE LISTES SET VOIX=?, SIEGES=?, ELIMINE=? WHERE ID=?";
	
	@Bean
	public DataSource dataSource() {
		DataSource resultat = new DataSource();
		resultat.setDriverClassName(DRIVER_CLASSNAME);
		resultat.setUsername(USER);
		resultat.setPassword(PASSWD);
		resultat.setUrl(URL);
		// The pool opens one connection at startup.
		resultat.setInitialSize(1);
		return resultat;
	}
	
	/**
	 * Pour empêcher Spring Boot de charger le cacheManager définit par défaut
	 * */
	@Bean @Primary
	public CacheManager unusedCacheManager() {
		return null;
	}
	
	@Bean
	public CacheManager daoCacheManager() {
		// Naming the cache fixes the set, so this manager serves only "electionsConfig" and
		// creates no other caches on demand.
		return new ConcurrentMapCacheManager("electionsConfig");
	}
}
