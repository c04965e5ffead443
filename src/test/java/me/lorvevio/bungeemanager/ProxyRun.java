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
 * the built plug-in jar in its plugins folder, and types console lines into it. What it prints
 * on standard output is read back; its log goes to the test's own standard error.
 */
class ProxyRun {

	final Path dir;
	final Path data;
	private final BufferedReader out;
	private final Writer in;
	private int sync;

	/**
	 * @param edits pairs of texts, replaced in the bundled config.yml (see edit), which is then put
	 *              in the data folder before the start
	 */
	ProxyRun(String... edits) throws IOException {
		dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target/runs")), "proxy");
		data = Files.createDirectories(dir.resolve("plugins/BungeeManager"));
		Files.copy(Paths.get("target/proxy/plugins/BungeeManager.jar"), dir.resolve("plugins/BungeeManager.jar"));
		if (edits.length > 0) {
			edit(Files.copy(Paths.get("src/main/resources/config.yml"), data.resolve("config.yml")), edits);
		}
		String classpath = Paths.get("target/test-classes").toAbsolutePath() + File.pathSeparator
				+ new String(Files.readAllBytes(Paths.get("target/classpath.txt")), StandardCharsets.UTF_8).trim();
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classpath, "standin.StandInProxy").directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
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

	/**
	 * @param edits pairs of texts: each first one is replaced by the second in the file
	 */
	static void edit(Path file, String... edits) throws IOException {
		String content = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		for (int i = 0; i < edits.length; i += 2) {
			content = content.replace(edits[i], edits[i + 1]);
		}
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}
}
