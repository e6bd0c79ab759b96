package com.obvario.ecstore.utils;

import android.graphics.Point;

/**
 * 数学运算工具类
 */
public class MathUtil {

     /**
     * 计算圆周上的一个点位置
     *
     * @param center 圆中心点
     * @param radius 圆半径
     * @param angle  位于圆周角度(xx度，沿直角坐标系旋转)
     * @return
     */
    public static Point pointInCircle(Point center, int radius, float angle) {
        double circleX = center.x;
        // Converts degrees to radians; 90 degrees gives PI/2, so the point lands at center.y +
        // radius.
        double radianAngle = angle * Math.PI / 180;
        // With Android's y axis pointing down, growing angles turn clockwise on screen.
        double corX = circleX + radius * Math.cos(radianAngle);
        double circleY = center.y;
        double corY = circleY + radius * Math.sin(radianAngle);
        // Casting truncates toward zero, so -0.7 becomes 0, not -1.
        return new Point((int) corX, (int) corY);
    }

}
