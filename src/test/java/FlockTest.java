/*
 * Runs the flock sketch, samples its px and py positions once per frame until frame 4000, then
 * checks that the centroid travels, birds stay near it without collapsing together, and none
 * leaves the window.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import processing.core.PApplet;

public class FlockTest {
	@Test(timeout = 60000)
	public void fliesAsAFlock() throws Exception {
		flock sketch = new flock();
		PApplet.runSketch(new String[] { "flock" }, sketch);
		while (sketch.frameCount < 1) Thread.sleep(10);
		sketch.frameRate(1000); // 速く回すだけ。1フレームの動きは同じ

		// フレームごとに平均位置、そこからの距離、一番近いやつとの距離、窓からのはみ出しを見る
		float x0 = 0, y0 = 0, moved = 0, spread = 0, nearest = 0, outside = 0;
		int samples = 0;
		for (int frame = sketch.frameCount; frame < 4000; frame = sketch.frameCount) {
			float[] px = sketch.px.clone(), py = sketch.py.clone();
			float cx = 0, cy = 0;
			for (int i = 0; i < px.length; i++) {
				// Dividing each term by the count builds the mean directly, e.g. x values 0 and
				// 100 give 50.
				cx += px[i] / px.length;
				cy += py[i] / py.length;
			}
			if (samples == 0) {
				x0 = cx;
				y0 = cy;
			}
			// Keeps the largest centroid displacement from the first sample.
			moved = Math.max(moved, PApplet.dist(x0, y0, cx, cy));
			for (int i = 0; i < px.length; i++) {
				spread += PApplet.dist(px[i], py[i], cx, cy);
				float mnl = Float.MAX_VALUE;
				for (int j = 0; j < px.length; j++) {
					if (j != i) mnl = Math.min(mnl, PApplet.dist(px[i], py[i], px[j], py[j]));
				}
				nearest += mnl;
				// Tracks how far any bird gets past an edge; the value stays negative while every
				// bird is inside.
				outside = Math.max(outside, Math.max(Math.max(-px[i], px[i] - sketch.width),
						Math.max(-py[i], py[i] - sketch.height)));
			}
			// Counts bird observations, so the sums below become per-bird, per-frame averages.
			samples += px.length;
			while (sketch.frameCount == frame) Thread.sleep(1);
		}
		sketch.dispose();
		spread /= samples;
		nearest /= samples;

		assertTrue("平均位置が動く: " + moved, moved > 100);
		assertTrue("平均位置の近くに集まる: " + spread, spread < sketch.width / 4);
		assertTrue("一点に潰れない: " + nearest, nearest > 8);
		assertTrue("窓から出ない: " + outside, outside < 20);
	}
}
