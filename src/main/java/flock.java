/*
 * Simulates a flock of balls in a Processing window: setup scatters them with random non-negative
 * velocities, and each draw frame renders them, averages their positions, then steers, moves and
 * bounces each ball in turn.
 */
import processing.core.PApplet;

public class flock extends PApplet {
	// パラメータ
	float initialVelocity = 0.5f; // 初速度最大値
	float repelFactor = 0.1f; // 近すぎたら反発する係数
	float smoothFactor = 0.1f;// 速度をfollowするときの係数
	float gatherFactor = 0.1f; // 集まろうとする係数
	int diameter = 5; // 小球の直径
	int count = 100; // 個数
	// ベクトル
	float px[] = new float[count];
	float py[] = new float[count];
	float sx[] = new float[count];
	float sy[] = new float[count];
	
	public void setup() {
		size(480, 480);
		ellipseMode(CENTER);
		for (int i = 0; i < count; i++) {
			px[i] = random(width * 0.2f, width * 0.5f);
			py[i] = random(height * 0.2f, height * 0.5f);
			sx[i] = random(0, initialVelocity);
			sy[i] = random(0, initialVelocity);
		}
	}

	/*----------------
	 DRAW処理
	 -----------------*/
	public void draw() {
		float centerx = 0.0f;
		float centery = 0.0f;

		background(0);

		// 描画と平均位置
		for (int i = 0; i < count; i++) {
			arc(px[i], py[i], diameter, diameter, 0, PI);
			centerx += px[i] / count;
			centery += py[i] / count;
		}

		// 周囲の位置を検出
		for (int i = 0; i < count; i++) {
			// mni left equal to count means no other ball was closer than the window width.
			int mni = count;
			float mnl = width;
			for (int j = 0; j < count; j++) {
				if (j != i) {
					float tmpx = px[i] - px[j];
					float tmpy = py[i] - py[j];
					float dist = sqrt(tmpx * tmpx + tmpy * tmpy);
					if (dist < mnl) {
						mni = j;
						mnl = dist;
					}
				}
			}

			// Within diameter*5 (25 pixels) the push has fixed strength along the unit direction
			// away from the neighbour; otherwise sx 1 beside a neighbour's 0 becomes 1/1.1, about
			// 0.91.
			if (mni < count) {
				// 近すぎるか、遠いか
				if (mnl < diameter * 5) {
					// 近すぎれば反発。一番近いやつから離れる向きに一定の強さで
					sx[i] += repelFactor * (px[i] - px[mni]) / mnl;
					sy[i] += repelFactor * (py[i] - py[mni]) / mnl;
				} else {
					// 一番近いやつに速度をfollowする係数で合わせる
					sx[i] = (sx[i] + sx[mni] * smoothFactor) / (1 + smoothFactor);
					sy[i] = (sy[i] + sy[mni] * smoothFactor) / (1 + smoothFactor);
				}
			}

			// 平均位置に集まる
			float tmpx = centerx - px[i];
			float tmpy = centery - py[i];
			float dist = sqrt(tmpx * tmpx + tmpy * tmpy);

			sx[i] += gatherFactor * (tmpx) / dist;
			sy[i] += gatherFactor * (tmpy) / dist;

			// 歩かせる
			px[i] += sx[i];
			py[i] += sy[i];

			// 境界条件（反射）
			if (px[i] < 0 || width < px[i]) {
				// Only the velocity flips; the position stays outside until later steps carry it
				// back.
				sx[i] = -sx[i];
			}
			if (py[i] < 0 || height < py[i]) {
				sy[i] = -sy[i];
			}
		}
	}

	static public void main(String _args[]) {
		PApplet.main(new String[] { "--bgcolor=#FFFFFF", "flock" });
	}
}
