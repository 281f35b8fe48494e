// A stand-in for the Bukkit API, which no registry here serves: only the members that the plugin and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	// The options are kept on the configuration itself.
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public String getString(String path) {
		return Objects.toString(values.containsKey(path) ? values.get(path) : defaults.get(path), null);
	}

	public void load(File file) throws IOException {
		try(Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> read = new Yaml().load(reader);
			if(read != null) {
				values.putAll(read);
			}
		}
	}

	// With copyDefaults, each default that has no value of its own is written beside the values.
	public void save(File file) throws IOException {
		Map<String, Object> written = new LinkedHashMap<>(values);
		if(copyDefaults) {
			defaults.forEach(written::putIfAbsent);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(written, writer);
		}
	}
}
