/*
 * Decodes one input buffer at a time into a timed cue sample, cycling a single DecoderInput
 * through three states and drawing results from a pool of two output buffers. Callers dequeue the
 * input, fill and queue it, then dequeue an output, which decodes the bytes with CueDecoder or
 * marks end of stream and frees the input again.
 */
package com.ralvovio;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.CueDecoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public final class SingleSampleDecoder implements Decoder {

  private final CueDecoder dataEncoder;
  private final DecoderInput inputBuffer;
  private final Deque availableOutputBuffers;

  // 0: input buffer available, 1: input buffer handed out, 2: input buffer queued
  private int state;

  private boolean released;

  public SingleSampleDecoder() {
    dataEncoder = new CueDecoder();
    inputBuffer = new DecoderInput();
    availableOutputBuffers = new ArrayDeque();
    // Each pooled buffer returns itself to the pool when released.
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.addFirst(new OutputBuffer() {
        @Override
        public void release() {
          recycleOutputBuffer(this);
        }
      });
    }
    state = 0;
  }

  private void recycleOutputBuffer(OutputBuffer outputBuffer) {
    // These checks reject recycling into a full pool or recycling a buffer twice.
    Assertions.checkState(availableOutputBuffers.size() < 2);
    Assertions.checkArgument(!availableOutputBuffers.contains(outputBuffer));
    outputBuffer.clear();
    availableOutputBuffers.addFirst(outputBuffer);
  }

  @Override
  public void setPositionUs(long positionUs) {
  }

  @Override
  public DecoderInput dequeueInputBuffer() {
    Assertions.checkState(!released);
    // Returns null while the input is handed out or queued, so only one fill is in flight.
    if (state != 0) {
      return null;
    }
    state = 1;
    return inputBuffer;
  }

  public void queueInputBuffer(DecoderInput inputBuffer) {
    Assertions.checkState(!released);
    Assertions.checkState(state == 1);
    Assertions.checkArgument(this.inputBuffer == inputBuffer);
    state = 2;
  }

  @Override
  public OutputBuffer dequeueOutputBuffer() {
    Assertions.checkState(!released);
    // If both outputs are still held by the caller, this returns null and keeps the queued input
    // for a later call.
    if (state != 2 || availableOutputBuffers.isEmpty()) {
      return null;
    }
    OutputBuffer outputBuffer = (OutputBuffer) availableOutputBuffers.removeFirst();
    if (inputBuffer.isEndOfStream()) {
      outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
    } else {
      outputBuffer.setContent(
          inputBuffer.timeUs,
          new SingleSample(
              inputBuffer.timeUs, dataEncoder.decode(Assertions.checkNotNull(inputBuffer.data).array())),
          0L);
    }
    // Clearing the buffer and resetting the state lets dequeueInputBuffer hand out the buffer
    // again.
    inputBuffer.clear();
    state = 0;
    return outputBuffer;
  }

  @Override
  public void flush() {
    Assertions.checkState(!released);
    // Drops any handed-out or queued input, while output buffers already given out stay with the
    // caller.
    inputBuffer.clear();
    state = 0;
  }

  @Override
  public void release() {
    released = true;
  }

  @Override
  public void queueInputBuffer(Object inputBuffer) {
    queueInputBuffer((DecoderInput) inputBuffer);
  }

  private static final class SingleSample implements SampleStream {

    private final long timeUs;
    private final ImmutableList samples;

    /**
     * Creates an instance exposing {@code samples} at {@code timeUs}.
     *
     * @param timeUs The time associated with the samples.
     * @param samples The sample data.
     */
    public SingleSample(long timeUs, ImmutableList samples) {
      this.timeUs = timeUs;
      this.samples = samples;
    }

    @Override
    public int indexOfTimeUs(long positionUs) {
      // An index of 0 means the single event lies after positionUs. For example, with timeUs 500,
      // position 400 gives 0 and position 500 gives -1.
      return timeUs > positionUs ? 0 : -1;
    }

    @Override
    public long getTimeUs(int index) {
      Assertions.checkArgument(index == 0);
      return timeUs;
    }

    @Override
    public int getTrackCount() {
      return 1;
    }

    @Override
    public List getSamples(long timeUs) {
      // The samples become visible from timeUs onward, and earlier queries get an empty list.
      return timeUs >= this.timeUs ? samples : ImmutableList.of();
    }
  }
}
