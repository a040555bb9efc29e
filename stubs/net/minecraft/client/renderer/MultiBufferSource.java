// Stand-in for Minecraft's MultiBufferSource: the renderer is not rebuilt.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /**
         * Does nothing here; Minecraft's endBatch draws the buffered geometry.
         */
        public void endBatch() {
        }
    }
}
