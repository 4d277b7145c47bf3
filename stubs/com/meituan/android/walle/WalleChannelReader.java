/*
 * Stand-in for Walle's WalleChannelReader (com.meituan.android.walle), which no registry here
 * serves. It reads the channel that packaging wrote into the APK Signing Block as the ID-value
 * pair 0x71777777, whose value is UTF-8 JSON such as {"channel":"store_a"}.
 */
package com.meituan.android.walle;

import android.content.Context;

import com.android.apksig.apk.ApkUtils;
import com.android.apksig.util.DataSource;
import com.android.apksig.util.DataSources;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {

	private static final int CHANNEL_BLOCK_ID = 0x71777777;

	public static String getChannel(Context context, String defaultChannel){
		String apk = context.getApplicationInfo().sourceDir;
		if(apk == null){
			return defaultChannel;
		}
		try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
			DataSource block = ApkUtils.findApkSigningBlock(DataSources.asDataSource(file)).getContents();
			// The block is a uint64 size, the ID-value pairs, then a uint64 size and a 16-byte magic.
			ByteBuffer pairs = block.getByteBuffer(8, (int) block.size() - 32).order(ByteOrder.LITTLE_ENDIAN);
			while(pairs.remaining() >= 12){
				long length = pairs.getLong();
				int id = pairs.getInt();
				if(id == CHANNEL_BLOCK_ID){
					byte[] value = new byte[(int) length - 4];
					pairs.get(value);
					return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", defaultChannel);
				}
				pairs.position(pairs.position() + (int) length - 4);
			}
		} catch (Exception e) {
			// No APK, no signing block or no readable pair: the default channel stands.
		}
		return defaultChannel;
	}
}
