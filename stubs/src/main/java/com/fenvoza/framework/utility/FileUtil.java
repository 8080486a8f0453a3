// Stand-in for the host platform: file helpers.
package com.fenvoza.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtil {
	public static String normalizePath(String path) {
		return path.replace('\\', '/').replaceAll("(?<!:)/{2,}", "/");
	}

	public static String readText(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean writeText(String path, String text) {
		try {
			File f = new File(path);
			f.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean copy(String from, String to) {
		try {
			new File(to).getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
