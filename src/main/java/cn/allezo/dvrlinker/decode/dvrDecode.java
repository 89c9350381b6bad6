/*
 * Drives an H.264 (AVC) decoder that renders straight to a Surface. initVideoDecode must run
 * first: it builds the format with fixed codec-specific data for three frame sizes, then
 * configures and starts the codec held in mediaCodec. startVideoDecode then feeds one encoded
 * packet per call and renders at most one decoded frame, and releaseVideoDecode tears the codec
 * down.
 */
package cn.allezo.dvrlinker.decode;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

public class dvrDecode {
	
	private MediaCodec mediaCodec = null;

	@SuppressLint("NewApi")
	public boolean initVideoDecode(Surface surface, int video_width, int video_height) {
		boolean result = false;
		try {
			MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, video_width, video_height);
			byte[] sps_buf = null;
			byte[] pps_buf = null;
			// Only 1920x1080, 1280x720 and 848x480 have data; any other size leaves both buffers
			// null, ByteBuffer.wrap then throws, the catch prints it, and the method returns false
			// with no codec created.
			if (video_width == 1920 && video_height == 1080) {
				sps_buf = new byte[] {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x28, (byte)0xAC, (byte)0xE8, 0x07, (byte)0x80, 0x22, 0x7E, 0x54};
				pps_buf = new byte[] {0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xEE, 0x3C, 0x30};
			} else if (video_width == 1280 && video_height == 720) {
				sps_buf = new byte[] {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x28, (byte)0xAC, (byte)0xE8, 0x05, 0x00, 0x5B, (byte)0x90};
				pps_buf = new byte[] {0x00, 0x00, 0x00, 0x01, 0x68, (byte)0xEE, 0x3C, 0x30};
			} else if (video_width == 848 && video_height == 480) {
				sps_buf = new byte[] {0x00, 0x00, 0x00, 0x01, 0x67, 0x64, 0x00, 0x1E, (byte)0xAC, (byte)0xE8, 0x0D, 0x43, (byte)0xD9};
				// Filled byte by byte, this holds the same eight bytes as the other two branches'
				// arrays.
				pps_buf = new byte[8];
				pps_buf[0] = 0x00;
				pps_buf[1] = 0x00;
				pps_buf[2] = 0x00;
				pps_buf[3] = 0x01;
				pps_buf[4] = 0x68;
				pps_buf[5] = (byte)0xEE;
				pps_buf[6] = 0x3C;
				pps_buf[7] = 0x30;
			}
			// csd-0 and csd-1 are the MediaFormat keys for AVC codec-specific data, so the decoder
			// has its parameter sets before the first packet arrives.
			mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps_buf));
			mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps_buf));
			mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			// Passing the surface sends decoded frames to it rather than to readable output
			// buffers; result becomes true only after start succeeds.
			mediaCodec.configure(mediaFormat, surface, null, 0);
			mediaCodec.start();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Needs a prior successful initVideoDecode; with mediaCodec null the call throws inside the
	 * try and is only logged. bytes_len must not exceed bytes_pkg's length or the input buffer's
	 * capacity, or put throws and the packet is dropped.
	 */
	@SuppressLint("NewApi")
	public void startVideoDecode(byte[] bytes_pkg, int bytes_len) {
		try {
			
			ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
			// A timeout of -1 blocks this thread until an input buffer frees up, so a stalled
			// decoder stalls the caller.
			int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
			if(inputBufferIndex >= 0) {
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				inputBuffer.put(bytes_pkg, 0, bytes_len);
				
				// Every packet is queued with presentation time 0 and no flags.
				mediaCodec.queueInputBuffer(inputBufferIndex, 0, bytes_len, 0, 0);
				
				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				// Timeout 0 polls without waiting, so a frame not ready yet is not rendered in
				// this call; negative results such as format or buffer changes are ignored, and at
				// most one frame is released per packet.
				int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
				if (outputBufferIndex >= 0) {
					// true renders the buffer to the configured surface before returning it to the
					// codec.
					mediaCodec.releaseOutputBuffer(outputBufferIndex, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void releaseVideoDecode() {
		// Sets mediaCodec to null after release, so repeated calls do nothing. Only
		// IllegalStateException is caught, and the codec is released all the same.
		if(mediaCodec != null) {
			try {
				mediaCodec.flush();
				mediaCodec.stop();
				mediaCodec.release();
				mediaCodec = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mediaCodec.release();
				mediaCodec = null;
			}
		}
	}

}
