package com.anythink.expressad.video.dynview.shape;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 斜边形状
 */
public final class SlantDrawable extends ShapeDrawable {

    private Bitmap topBitmap;
    private Bitmap bottomBitmap;

    private boolean solid = false;

    private int direction;
    private int slant;
    private int margin;
    private float width;
    private float height;

    private Paint paint;

    SlantDrawable(BuilderImpl builder) {
        super(builder.shape);

        this.topBitmap = builder.topBitmap;
        this.bottomBitmap = builder.bottomBitmap;
        this.solid = builder.solid;
        this.direction = builder.direction;
        this.slant = builder.slant;
        this.margin = builder.margin;
        this.width = builder.width;
        this.height = builder.height;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        if (direction == 1) {
            // vertical
            float hh = height / 2;
            Path topPath = new Path();
            topPath.moveTo(0, 0);
            topPath.lineTo(0, hh + slant - margin);
            topPath.lineTo(width, hh - slant - margin);
            topPath.lineTo(width, 0);
            if (solid) {
                try {
                    fillPathWithColor(canvas, topPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (topBitmap != null && !topBitmap.isRecycled()) {
                try {
                    fillPathWithBitmap(canvas, topPath, topBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Path bottomPath = new Path();
            bottomPath.moveTo(0, hh + slant + margin);
            bottomPath.lineTo(0, height);
            bottomPath.lineTo(width, height);
            bottomPath.lineTo(width, hh - slant + margin);
            if (solid) {
                try {
                    fillPathWithColor(canvas, bottomPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                try {
                    fillPathWithBitmap(canvas, bottomPath, bottomBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // horizontal
            float hw = width / 2;
            Path leftPath = new Path();
            leftPath.moveTo(0, 0);
            leftPath.lineTo(0, height);
            leftPath.lineTo(hw - slant - margin, height);
            leftPath.lineTo(hw + slant - margin, 0);
            if (solid) {
                try {
                    fillPathWithColor(canvas, leftPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (topBitmap != null && !topBitmap.isRecycled()) {
                try {
                    fillPathWithBitmap(canvas, leftPath, topBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Path rightPath = new Path();
            rightPath.moveTo(hw + slant + margin, 0);
            rightPath.lineTo(width, 0);
            rightPath.lineTo(width, height);
            rightPath.lineTo(hw - slant + margin, height);
            if (solid) {
                try {
                    fillPathWithColor(canvas, rightPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                try {
                    fillPathWithBitmap(canvas, rightPath, bottomBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void drawSlantVertical(Canvas canvas) {
        float hh = height / 2;
        Path topPath = new Path();
        topPath.moveTo(0, 0);
        topPath.lineTo(0, hh + slant - margin);
        topPath.lineTo(width, hh - slant - margin);
        topPath.lineTo(width, 0);
        if (solid) {
            try {
                fillPathWithColor(canvas, topPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (topBitmap != null && !topBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, topPath, topBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Path bottomPath = new Path();
        bottomPath.moveTo(0, hh + slant + margin);
        bottomPath.lineTo(0, height);
        bottomPath.lineTo(width, height);
        bottomPath.lineTo(width, hh - slant + margin);
        if (solid) {
            try {
                fillPathWithColor(canvas, bottomPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, bottomPath, bottomBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void drawSlantHorizontal(Canvas canvas) {
        float hw = width / 2;
        Path leftPath = new Path();
        leftPath.moveTo(0, 0);
        leftPath.lineTo(0, height);
        leftPath.lineTo(hw - slant - margin, height);
        leftPath.lineTo(hw + slant - margin, 0);
        if (solid) {
            try {
                fillPathWithColor(canvas, leftPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (topBitmap != null && !topBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, leftPath, topBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Path rightPath = new Path();
        rightPath.moveTo(hw + slant + margin, 0);
        rightPath.lineTo(width, 0);
        rightPath.lineTo(width, height);
        rightPath.lineTo(hw - slant + margin, height);
        if (solid) {
            try {
                fillPathWithColor(canvas, rightPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
            try {
                fillPathWithBitmap(canvas, rightPath, bottomBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void fillPathWithBitmap(Canvas canvas, Path path, Bitmap bitmap) {
        BitmapShader bitmapShader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        // draw
        canvas.drawPath(path, paint);
    }

    private void fillPathWithColor(Canvas canvas, Path path) {
        paint.setColor(Color.parseColor("#40EAEAEA"));
        // draw
        canvas.drawPath(path, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static SlantDrawable.BuilderImpl builder() {
        return new SlantDrawable.BuilderImpl();
    }

    public interface Builder {

        SlantDrawable.Builder setTopBitmap(Bitmap bitmap);

        SlantDrawable.Builder setBottomBitmap(Bitmap bitmap);

        /**
         * Fill in color 40EAEAEA;
         */
        SlantDrawable.Builder setSolid();

        /**
         * can be 0 - 1, 0 means draw a horizontal slant,1 means draw a vertical slant.
         */
        SlantDrawable.Builder setDirection(int direction);

        SlantDrawable.Builder setWidth(float width);

        SlantDrawable.Builder setHeight(float height);

        SlantDrawable.Builder setSlant(int slant);

        SlantDrawable.Builder setMargin(int margin);

        SlantDrawable build();
    }

    public final static class BuilderImpl implements SlantDrawable.Builder {

        private RectShape shape = new RectShape();
        private Bitmap topBitmap;
        private Bitmap bottomBitmap;
        private boolean solid;
        private int direction;
        private float width;
        private float height;

        private int slant = 100;

        private int margin = 10;

        @Override
        public final SlantDrawable.Builder setTopBitmap(Bitmap bitmap) {
            this.topBitmap = bitmap;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setBottomBitmap(Bitmap bitmap) {
            this.bottomBitmap = bitmap;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setSolid() {
            this.solid = true;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setSlant(int slant) {
            this.slant = slant;
            return this;
        }

        @Override
        public final SlantDrawable.Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        @Override
        public final SlantDrawable build() {
            return new SlantDrawable(this);
        }
    }

}
