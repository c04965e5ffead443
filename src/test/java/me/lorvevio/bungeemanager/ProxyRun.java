package me.lorvevio.bungeemanager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the stand-in proxy (stubs/) as the README does, in a folder of its own under target/ with
 * the built plug-in jar in its plugins folder, and types console lines into it.
 */
class ProxyRun {

	final Path dir;
	final Path data;
	private final BufferedReader out;
	private final Writer in;
	private int sync;

	/**
	 * @param edits pairs of texts: each first one is replaced by the second in the bundled
	 *              config.yml, which is then put in the data folder before the start
	 */
	ProxyRun(String... edits) throws IOException {
		dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target/runs")), "proxy");
		data = Files.createDirectories(dir.resolve("plugins/BungeeManager"));
		Files.copy(Paths.get("target/proxy/plugins/BungeeManager.jar"), dir.resolve("plugins/BungeeManager.jar"));
		if (edits.length > 0) {
			String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
			for (int i = 0; i < edits.length; i += 2) {
				config = config.replace(edits[i], edits[i + 1]);
			}
			Files.write(data.resolve("config.yml"), config.getBytes(StandardCharsets.UTF_8));
		}
		String classpath = Paths.get("target/test-classes").toAbsolutePath() + File.pathSeparator
				+ new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim();
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classpath, "standin.StandInProxy").directory(dir.toFile()).redirectErrorStream(true).start();
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
	}

	/**
	 * Types the lines, then waits until the proxy has handled them all.
	 *
	 * @return everything printed meanwhile
	 */
	String send(String... lines) throws IOException {
		String marker = "sync" + ++sync;
		for (String line : lines) {
			in.write(line + "\n");
		}
		in.write(marker + "\n");
		in.flush();
		StringBuilder printed = new StringBuilder();
		for (String line; !(line = out.readLine()).equals("Command not found: " + marker);) {
			printed.append(line).append('\n');
		}
		return printed.toString();
	}

	/**
	 * Ends the input; the proxy waits for its async tasks and exits.
	 *
	 * @return everything printed until then
	 */
	String finish() throws IOException {
		in.close();
		StringBuilder printed = new StringBuilder();
		for (String line; (line = out.readLine()) != null;) {
			printed.append(line).append('\n');
		}
		return printed.toString();
	}
}
