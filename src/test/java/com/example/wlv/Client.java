package com.example.wlv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;

/** The stand-in client as a child process on a game dir, started as the README starts it. */
final class Client {
    final String startup;
    private final Process process;
    private final BufferedReader out;

    /** Returns once the mod has started, so a test can edit the file before sending input. */
    Client(Path dir) throws IOException {
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.loader.Loader", "--gameDir", dir.toString())
                .redirectErrorStream(true).start();
        out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder s = new StringBuilder();
        for (String line; !(line = out.readLine()).equals("ready"); ) s.append(line).append('\n');
        startup = s.toString();
    }

    static String run(Path dir, String... lines) throws Exception { return new Client(dir).play(lines); }

    /** Sends the lines, ends the input, and returns what the client printed after it started. */
    String play(String... lines) throws Exception {
        try (Writer w = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : lines) w.write(line + "\n");
        }
        String printed = out.lines().collect(Collectors.joining("\n"));
        process.waitFor();
        return printed;
    }
}
