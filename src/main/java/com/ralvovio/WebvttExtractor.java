/*
 * ExoPlayer extractor for standalone WebVTT text. sniff checks for the header, and read
 * accumulates the whole input in sampleData across calls. At the end of the data, parseWebvtt
 * emits everything as one key-frame sample on a single text track. The X-TIMESTAMP-MAP header ties
 * local cue times to MPEG-TS time, and together with the first cue's start it sets both the sample
 * time and the format's subsample offset through the TimestampAdjuster. init must run before read,
 * and the track is declared unseekable.
 */
package com.ralvovio;

import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.text.webvtt.WebvttParserUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebvttExtractor implements Extractor {

    /**
     * Captures the local cue time from the timestamp map header, up to the next comma.
     */
    private static final Pattern LOCAL_PATTERN = Pattern.compile("LOCAL:([^,]+)");
    /**
     * Captures the signed integer MPEG-TS timestamp from the same header.
     */
    private static final Pattern MPEGTS_PATTERN = Pattern.compile("MPEGTS:(-?\\d+)");

    private final String language;
    private final TimestampAdjuster timestampAdjuster;
    private final ParsableByteArray sampleBuffer;

    private ExtractorOutput extractorOutput;
    /**
     * Holds all bytes read so far and grows when full; only the first bytesRead bytes are valid.
     */
    private byte[] sampleData;
    /**
     * Count of valid bytes in sampleData, kept across read calls.
     */
    private int bytesRead;

    public WebvttExtractor(String language, TimestampAdjuster timestampAdjuster) {
        this.language = language;
        this.timestampAdjuster = timestampAdjuster;
        this.sampleBuffer = new ParsableByteArray();
        this.sampleData = new byte[1024];
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Peeks without consuming input. End of input is not allowed here, so input that is too
        // short throws instead of returning false.
        input.peekFully(sampleData, 0, 6, false);
        sampleBuffer.reset(sampleData, 6);
        if (WebvttParserUtil.isWebvttHeaderLine(sampleBuffer)) {
            return true;
        }
        // If the first 6 bytes do not form a header line, 3 more bytes are peeked and all 9 are
        // checked again.
        input.peekFully(sampleData, 6, 3, false);
        sampleBuffer.reset(sampleData, 9);
        return WebvttParserUtil.isWebvttHeaderLine(sampleBuffer);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractorOutput = output;
        // Duration unknown.
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // Throws unless init has already stored an output.
        Assertions.checkNotNull(extractorOutput);
        int currentFileSize = (int) input.getLength();
        // -1 means the length is unknown.
        if (bytesRead == sampleData.length) {
            // A full buffer grows to 1.5 times the known input length, or to 1.5 times its own
            // size when the length is unknown. For example, a full 1024-byte buffer becomes 1536
            // bytes with an unknown length, and 3000 bytes for a 2000-byte input.
            sampleData =
                    Arrays.copyOf(
                            sampleData, ((currentFileSize != -1) ? currentFileSize : sampleData.length) * 3 / 2);
        }
        // This local shadows the field and is -1 at end of input.
        int bytesRead = input.read(sampleData, this.bytesRead, sampleData.length - this.bytesRead);
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
            // Reading continues while the length is unknown or not yet reached. Parsing starts
            // once the known length is fully read or the input ends.
            if (currentFileSize == -1 || this.bytesRead != currentFileSize) {
                return RESULT_CONTINUE;
            }
        }
        parseWebvtt();
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
        // The extractor cannot seek, which matches the unseekable map set in init.
        throw new IllegalStateException();
    }

    @Override
    public void release() {
        // Do nothing.
    }

    private void parseWebvtt() throws ParserException {
        ParsableByteArray webvttData = new ParsableByteArray(sampleData);
        // Throws ParserException unless the data starts with a WebVTT header line.
        WebvttParserUtil.validateWebvttHeaderLine(webvttData);

        // Both values stay 0 when there is no timestamp map, so cue times then pass through
        // unshifted before adjustment.
        long vttTimestampUs = 0;
        long tsTimestampUs = 0;
        // Parse optional X-TIMESTAMP-MAP header value.
        for (String line = webvttData.readLine();
             !TextUtils.isEmpty(line);
             line = webvttData.readLine()) {
            if (line.startsWith("X-TIMESTAMP-MAP")) {
                Matcher localMatcher = LOCAL_PATTERN.matcher(line);
                if (!localMatcher.find()) {
                    throw ParserException.createForMalformedContainer(
                            "X-TIMESTAMP-MAP doesn't contain local timestamp: " + line, null);
                }
                Matcher mediaTimestampMatcher = MPEGTS_PATTERN.matcher(line);
                if (!mediaTimestampMatcher.find()) {
                    throw ParserException.createForMalformedContainer(
                            "X-TIMESTAMP-MAP doesn't contain media timestamp: " + line, null);
                }
                // The local time is parsed as a cue timestamp, and the MPEG-TS value is converted
                // to microseconds.
                vttTimestampUs =
                        WebvttParserUtil.parseTimestampUs(Assertions.checkNotNull(localMatcher.group(1)));
                long tsTimestamp = Long.parseLong(Assertions.checkNotNull(mediaTimestampMatcher.group(1)));
                tsTimestampUs = TimestampAdjuster.ptsToUs(tsTimestamp);
            }
        }
        Matcher cueHeaderMatcher = WebvttParserUtil.findNextCueHeader(webvttData);
        // With no cue, the track is still declared, with offset 0, but no sample is written.
        if (cueHeaderMatcher == null) {
            createTrackOutput(0);
            return;
        }

        long cueHeaderTimestampUs =
                WebvttParserUtil.parseTimestampUs(Assertions.checkNotNull(cueHeaderMatcher.group(1)));
        // Moves the first cue's start into MPEG-TS time: tsTimestampUs plus the cue start minus
        // the local anchor, wrapped to PTS and then adjusted. With a local anchor of 0 and
        // MPEGTS:900000 (10 s), a first cue at 1 s gives 11 s before adjustment.
        long subsampleOffsetUs =
                timestampAdjuster.adjustTsTimestamp(
                        TimestampAdjuster.usToWrappedPts(tsTimestampUs + cueHeaderTimestampUs - vttTimestampUs));
        // The format offset is the adjusted time minus the cue's own time, so every cue time in
        // the sample shifts by the same amount.
        TrackOutput trackOutput = createTrackOutput(subsampleOffsetUs - cueHeaderTimestampUs);

        // Only the first bytesRead bytes form the single sample.
        sampleBuffer.reset(sampleData, bytesRead);
        trackOutput.sampleData(sampleBuffer, bytesRead);
        // Stamps the sample at the adjusted first-cue time as a key frame of bytesRead bytes, at
        // offset 0, with no crypto data.
        trackOutput.sampleMetadata(
                subsampleOffsetUs,
                C.BUFFER_FLAG_KEY_FRAME,
                bytesRead,
                0,
                null);
    }

    private TrackOutput createTrackOutput(long subsampleOffsetUs) {
        // Declares text track id 0, and endTracks then signals that no more tracks follow.
        TrackOutput trackOutput = extractorOutput.track(0, C.TRACK_TYPE_TEXT);
        trackOutput.format(
                new Format.Builder()
                        .setSampleMimeType("text/vtt")
                        .setLanguage(language)
                        .setSubsampleOffsetUs(subsampleOffsetUs)
                        .build());
        extractorOutput.endTracks();
        return trackOutput;
    }
}
