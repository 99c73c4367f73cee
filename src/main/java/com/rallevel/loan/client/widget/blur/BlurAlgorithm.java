package com.rallevel.loan.client.widget.blur;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * 模糊算法的抽象接口
 */

public interface BlurAlgorithm {

    /**
     * 获取算法支持的bitmap.Config
     *
     * @return {@link Bitmap.Config}
     */
    @NonNull
    Bitmap.Config getSupportedBitmapConfig();

    /**
     * 图片模糊的具体实现
     *
     * @param inBitmap     未模糊的图片
     * @param radius       模糊的程度
     */
    Bitmap blur(Bitmap inBitmap, float radius);

    /**
     * @return 是否支持当前算法的图片直接作用并产出
     */
    boolean canModifyBitmap();

    /**
     * 算法释放等后续工作
     */
    void destroy();
}
