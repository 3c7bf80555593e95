/*
 * Lazily loads the url, usuario and senha keys into a static Properties field and returns a fresh
 * DriverManager connection on every call, so opening and closing each connection is the caller's
 * job.
 */
package banco_de_dados;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens a new connection to the database named in /banco_de_dados/conexao.properties on each call.
 * Every caller closes it with try-with-resources. The settings are read on the first call only.
 */
public class Class_Conexao {

    private static Properties config;

    public static Connection GetConnection() throws SQLException {
        if (config == null) {
            Properties lido = new Properties();
            try (InputStream in = Class_Conexao.class.getResourceAsStream("/banco_de_dados/conexao.properties")) {
                lido.load(in);
            } catch (IOException e) {
                // Wrapping the IOException lets callers catch a single exception type; config then
                // stays null, so the next call tries to read the resource again.
                throw new SQLException(e);
            }
            config = lido;
        }
        return DriverManager.getConnection(config.getProperty("url"), config.getProperty("usuario"), config.getProperty("senha"));
    }
}
