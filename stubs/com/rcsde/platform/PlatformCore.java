// Stand-in for the platform library, which no registry serves.
package com.rcsde.platform;

import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.model.dto.structure.StructureDto;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Holds the app's structure, read from the structure.json asset that ships with the app. */
public class PlatformCore {

	private static PlatformCore current;
	private final StructureDto structure;

	private PlatformCore(StructureDto structure) {
		this.structure = structure;
	}

	public static synchronized PlatformCore getCurrent() {
		if ( current == null ) {
			try (InputStream in = PlatformApplication.getInstance().getAssets().open("structure.json")) {
				current = new PlatformCore(new StructureDto(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))));
			} catch (Exception exception) {
				throw new IllegalStateException("Cannot read structure.json", exception);
			}
		}
		return current;
	}

	public StructureDto getStructure() {
		return structure;
	}
}
