/*
 * Command-line administration tool that reads the default tool configuration, acts on the first
 * argument only and ends the process with an exit status. "-aliases" prints key-store aliases for
 * the signer provider named in the admin configuration, "-switch" and "-current" build an admin
 * service from that configuration and call it, and any other argument or none prints usage.
 * Exceptions are not caught and leave main directly.
 */
package ru.calleno.smev.client.toolset.adminserv;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import ru.calleno.smev.client.api.factory.Factory;
import ru.calleno.smev.client.api.services.admin.AdminService;
import ru.calleno.smev.client.api.types.exception.SMEVRuntimeException;
import ru.calleno.smev.client.toolset.commons.ToolConfiguration;

/**
 * Инструмент администирирования сервиса, например можно узнать текущее ГРУ и
 * можно сделать switch на другое ГРУ.
 */
public final class Main {

	private static AdminService getService(final ToolConfiguration config) throws SMEVRuntimeException {
		return Factory.getAdminInstance(config.getAdminServiceConfiguration());
	}

	public static void main(final String... args) throws Exception {
		final ToolConfiguration config = ToolConfiguration.getDefault();
		// Only a false result from switchNode changes this flag, so every other completed path
		// exits with status 0.
		boolean result = true;
		if (args.length > 0) {
			// Options are compared case-insensitively, so "-SWITCH" also matches.
			if ("-aliases".equalsIgnoreCase(args[0])) {
				final String providerName = config.getAdminServiceConfiguration().getSignerConfig().getProviderName();
				final Set<String> aliases = CryptoUtilities.listAliases(providerName);
				for (final String alias : aliases) {
					System.out.println(alias);
				}

			} else if ("-switch".equalsIgnoreCase(args[0])) {
				final AdminService service = getService(config);
				result = service.switchNode();
				System.out.println("Switched: " + (result ? "TRUE" : "FALSE"));
			} else if ("-current".equalsIgnoreCase(args[0])) {
				final AdminService service = getService(config);
				final String idNode = service.getCurrentNode();
				System.out.println("Node: " + idNode);
			} else if ("-help".equalsIgnoreCase(args[0])) {
				printUsage();
			} else {
				printUsage();
			}
		} else {
			printUsage();
		}
		// Exit status 1 signals that the node switch was refused.
		System.exit(result ? 0 : 1);
	}

	private static void printUsage() {
		System.out.println("adminservtool [option]");
		System.out.println("-help    : выводит помощь по командам. Этот текст");
		System.out.println("-switch  : переключает основной ГРУ на резервный");
		System.out.println("-current : выводит на экран мнемонику текущего ГРУ");
	}

	private static final class CryptoUtilities {

		private static final Charset UTF8 = Charset.forName("UTF-8");
		private static final String CRYPTOPRO_DIGT_KEYSTORE = "CryptoProCSPKeyStore";
		private static final String CRYPTOPRO_JCP_KEYSTORE = "HDImageStore";
		public static final String CURRENT_USER_CONTAINERS_KS_TYPE = "CurrentUser/Containers";

		/**
		 * Chooses the key store by provider name: "DIGT" in any case selects the CryptoPro CSP
		 * store, and any other name, including null, selects HDImageStore. KeyStore.getInstance
		 * throws KeyStoreException if the chosen type has no registered provider.
		 */
		public static Set<String> listAliases(final String providerName)
				throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
				NoSuchProviderException {
			// A HashSet drops duplicate aliases, and the printed order is not defined.
			final Set<String> result = new HashSet<>();

			final boolean isDigt = "DIGT".equalsIgnoreCase(providerName);
			final KeyStore ks = KeyStore.getInstance(isDigt ? CRYPTOPRO_DIGT_KEYSTORE : CRYPTOPRO_JCP_KEYSTORE);
			if (isDigt) {
				// The DIGT store is loaded from a stream holding the UTF-8 bytes of the container
				// type string, with no password; the stream is closed after loading.
				try (final InputStream stream = new ByteArrayInputStream(CURRENT_USER_CONTAINERS_KS_TYPE.getBytes(UTF8));) {
					ks.load(stream, null);
				}
			} else {
				ks.load(null);
			}
			Enumeration<String> en = ks.aliases();
			while (en.hasMoreElements()) {
				final String element = en.nextElement();
				result.add(element);
			}
			return result;
		}
	}
}
