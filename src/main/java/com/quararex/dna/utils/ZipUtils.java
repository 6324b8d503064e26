/*
 * Extracts zip archives through a ZipInputStream over a CRC32 CheckedInputStream. unzipFromAssets
 * writes only the first entry of an asset archive to one destination file and swallows errors,
 * while unzip writes every entry under a target directory and passes IOExceptions to the caller.
 * resolveEntry canonicalises each entry path and rejects any that falls outside the target
 * directory. The printed checksum covers the raw archive bytes read from the source, not the
 * extracted contents.
 */
package com.quararex.dna.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	
	/**
	 * 解压Assets压缩文件
	 * 
	 * @param context
	 * @param zipFile
	 * @param dest
	 */
	public static void unzipFromAssets(Context context, String zipFile,
			String dest) {
		System.out.println("unzip file start");
		BufferedOutputStream dest2 = null;
		BufferedInputStream is = null;
		ZipEntry entry;

		try {
			// Chain is asset stream, CRC check, zip decoding, then buffering; entries are advanced
			// on zis while data is read through is.
			InputStream inputStream = context.getAssets().open(zipFile);
			CheckedInputStream checksum = new CheckedInputStream(inputStream,
					new CRC32());
			ZipInputStream zis = new ZipInputStream(checksum);
			is = new BufferedInputStream(zis);
			// Only the first entry is extracted, and only if it is a file
			if ((entry = zis.getNextEntry()) == null || entry.isDirectory()) {
				return;
			}
			String name = entry.getName();
			System.out.println("create unzip file " + name);
			int size;
			byte[] buffer = new byte[1024];
			// dest is a file path, and an existing file there is overwritten.
			FileOutputStream fos = new FileOutputStream(dest);
			dest2 = new BufferedOutputStream(fos);

			// read returns -1 at the end of the current entry, so only that entry's bytes are
			// copied.
			while ((size = is.read(buffer)) != -1) {
				dest2.write(buffer, 0, size);
			}

			dest2.close();
			is.close();
			System.out.println("unzinp end, Checksum: " + checksum.getChecksum().getValue());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}


	public static void unzip(String zipPath, String descDir) throws FileNotFoundException, IOException {
		System.out.println("开始读压缩文件");
		FileInputStream fis = new FileInputStream(zipPath);
		CheckedInputStream checksum = new CheckedInputStream(fis, new CRC32());
		ZipInputStream zis = new ZipInputStream(checksum);
		BufferedInputStream is = new BufferedInputStream(zis);
		ZipEntry entry;
		// Each file entry is written in archive order through the shared buffered stream until the
		// entry ends.
		while ((entry = zis.getNextEntry()) != null) {
			String name = entry.getName();
			if (entry.isDirectory()) {
				System.out.println("正在创建解压目录 - " + name);
				// Only directory entries create folders, so a file entry's folder must come
				// earlier in the archive or FileOutputStream throws.
				File directory = resolveEntry(descDir, name);
				if (!directory.exists()) {
					directory.mkdirs();
				}
				continue;
			} else {
				System.out.println("正在创建解压文件 - " + name);
				int count;
				byte data[] = new byte[1024];
				FileOutputStream fos = new FileOutputStream(resolveEntry(descDir, name));
				BufferedOutputStream dest = new BufferedOutputStream(fos);
				while ((count = is.read(data)) != -1) {
					dest.write(data, 0, count);
				}
				dest.close();
			}
		}
		is.close();
		System.out.println("Checksum: " + checksum.getChecksum().getValue());
	}

	private static File resolveEntry(String descDir, String name) throws IOException {
		// For example with descDir "/data/out", the entry "../x" resolves to "/data/x", which
		// fails the prefix test and throws.
		String basePath = new File(descDir + "/").getCanonicalPath();
		File target = new File(descDir + "/" + name);
		String targetPath = target.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/outside/x" from passing as inside
		// "/data/out".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// A path equal to the base itself, such as the entry ".", is accepted.
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return target;
	}
	
}
