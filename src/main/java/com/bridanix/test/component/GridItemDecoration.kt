/*
 * Draws grid divider lines between RecyclerView items and reserves room for them, for grid and
 * staggered-grid layouts. getItemOffsets and onDraw derive the same per-column padding from the
 * parent width, span count and divider width, and pass it to measureRectSize. That method decides
 * how much of each divider gap an item takes on its left, right and top. draw then walks the
 * attached children and paints a bar under each one and a bar to its right with the shared paint,
 * collapsing them on the last row and last column. Because both passes use the same formula, the
 * painted bars fall into the space the offsets left open.
 */
package com.bridanix.test.component

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * @Description 用来绘制网格的
 * 分别获取行列值，通过循环向canvas绘制矩形
 */
class GridItemDecoration(color: Int = Color.BLACK, with: Int = 1) : RecyclerView.ItemDecoration() {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Divider thickness in pixels, used both for the space reserved between items and for the
     * thickness of the painted bars.
     */
    private var dividerWith = 1

    init {
        mPaint.color = color
        mPaint.style = Paint.Style.FILL
        dividerWith = with
    }

    /**
     * Returns the span count for grid and staggered-grid managers, and -1 for any other layout
     * manager.
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        var spanCount = -1

        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }

        return spanCount
    }

    /**
     * 是否是最后一行
     * @param parent
     * @param pos
     * @param spanCount
     * @param childCount
     * @return
     */
    private fun isLastRow(parent: RecyclerView, pos: Int, spanCount: Int, childCount: Int): Boolean {
        // The incoming count is replaced by the number of rows for grid layouts. For example, 7
        // items in 3 spans give 3 rows, so position 6 (6 / 3 + 1 = 3) is on the last row and
        // position 5 is not.
        var childCount = childCount
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {

            childCount = if (childCount % spanCount == 0)
                childCount / spanCount
            else
                childCount / spanCount + 1
            return if ((childCount == pos / spanCount + 1))
                true
            else
                false
        } else if (layoutManager is StaggeredGridLayoutManager) {

            if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Positions in the last row count as the last row. With 7 children in
                // 3 spans, only position 6 qualifies.
                if (pos >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount))
                    return true
            } else {
                // For horizontal staggered layouts, a position ending a span group counts as the
                // last row.
                if ((pos + 1) % spanCount == 0)// 如果是最后一行，则不需要绘制底部
                    return true
            }
        }
        return false

    }

    /**
     * 根据RecyclerView的item position构造自定义RectCoordinate对象返回
     *
     * @param spanCount 每行显示的item数 需要绘制网格考虑自定义内边距
     * @param padding   自定义边距
     * @param itemPosition
     * @return RectCoordinate(left，top，right，bottom)
     */
    private fun measureRectSize(spanCount: Int, padding: Int, itemPosition: Int): RectCoordinate {
        // Splits each divider gap between its two neighbouring items so that every column gives up
        // the same total width and every gap between two columns adds up to dividerWith.
        val rectCoordinate = RectCoordinate()

        // 如果是第一行，则不需要绘制顶部
        if (itemPosition < spanCount) {
            rectCoordinate.top = 0
        } else {
            rectCoordinate.top = dividerWith
        }

        // With 4 or more spans, dividerWith 4 and width 400, padding is 3: the columns get (0,3),
        // (1,2), (2,1), (3,0), and the gaps sum to 3+1, 2+2 and 1+3, which are all 4.
        when (spanCount) {
            1 -> {
                // 处理一行显示一个item 的情况。也就是十分每列分割线
                rectCoordinate.left = 0
                rectCoordinate.right = 0
            }
            2 -> {
                // 处理一行显示两个item的情况
                if (itemPosition % spanCount == 0) {
                    // 第一列
                    rectCoordinate.left = 0
                    // The first column takes the rounded-down half of the divider and the last
                    // column takes the rest, so the gap always equals the divider width.
                    rectCoordinate.right = dividerWith / 2

                } else if ((itemPosition + 1) % spanCount == 0) {
                    // 最后一列
                    rectCoordinate.left = dividerWith - dividerWith / 2
                    rectCoordinate.right = 0
                }
            }
            3 -> {
                // 处理一行显示三个item的情况
                if (itemPosition % spanCount == 0) {
                    // 第一列
                    rectCoordinate.left = 0
                    // With 3 spans, width 300 and dividerWith 3, padding is 2: the columns get
                    // (0,2), (1,1), (2,0), so each gives up 2 px and each gap is 2+1 = 3.
                    rectCoordinate.right = padding
                } else if ((itemPosition + 1) % spanCount == 0) {
                    // 最后一列
                    rectCoordinate.left = padding
                    rectCoordinate.right = 0
                } else {
                    rectCoordinate.left = dividerWith - padding
                    rectCoordinate.right = dividerWith - padding
                }
            }
            else -> {
                // 处理一行显示3列以上item的情况
                if (itemPosition % spanCount == 0) {
                    // 第一列
                    // 因为列与列之间分割线有间隙，默认分割是两边自定义内边距平均，这里将两边完全显示空白
                    rectCoordinate.left = 0
                    rectCoordinate.right = padding
                } else if ((itemPosition - 1) % spanCount == 0) {
                    //第二列
                    //此时的左右边距就应该是算上仅剩的间隙宽度
                    rectCoordinate.left = dividerWith - padding
                    rectCoordinate.right = dividerWith / 2

                } else if ((itemPosition + 1) % spanCount == 0) {
                    // 最后一列
                    rectCoordinate.left = padding
                    rectCoordinate.right = 0

                } else if ((itemPosition + 2) % spanCount == 0) {
                    // 倒数第二列
                    rectCoordinate.left = dividerWith / 2
                    rectCoordinate.right = dividerWith - padding

                } else {
                    // 其他中间列
                    rectCoordinate.left = dividerWith / 2
                    rectCoordinate.right = dividerWith / 2
                }
            }
        }

        // No space is reserved below an item; the gap under a row comes from the top offset of the
        // next row.
        rectCoordinate.bottom = 0

        return rectCoordinate
    }

    private fun draw(c: Canvas, parent: RecyclerView, padding: Int) {
        val childCount = parent.childCount
        // Uses the adapter's item count so last-row detection sees the whole data set rather than
        // only the attached views; it falls back to the child count when there is no adapter.
        val itemCount = parent.adapter?.itemCount ?: childCount
        val totalSpanCount = getSpanCount(parent)

        var child: View
        var params: RecyclerView.LayoutParams

        var coordinate: RectCoordinate
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        // Only attached children are painted, each placed by its adapter position.
        for (i in 0 until childCount) {
            child = parent.getChildAt(i)
            val pos = parent.getChildAdapterPosition(child)
            params = child.layoutParams as RecyclerView.LayoutParams
            coordinate = measureRectSize(totalSpanCount, padding, pos)

            // 画水平线，计算水平线水平位置， 就是往左向右侧作延长
            left = child.left - coordinate.left
            // The horizontal bar is widened by the item's side offsets so that it also covers the
            // column gaps next to it.
            right = child.right + coordinate.right
            bottom = child.bottom + params.bottomMargin + dividerWith
            // 如果是最后一行，则不需要绘制底部
            if (isLastRow(parent, pos, totalSpanCount, itemCount)) {
                // On the last row, the bar ends up with zero height and paints nothing.
                bottom -= dividerWith
            }
            // 具体绘制位置
            c.drawRect(left.toFloat(), (child.bottom + params.bottomMargin).toFloat(), right.toFloat(), bottom.toFloat(), mPaint)

            // 画垂直线，计算水平线垂直位置，都是向下延长
            top = child.top
            bottom = child.bottom
            right = child.right + params.rightMargin + dividerWith
            // 如果是最后一列，则不需要绘制右侧
            if ((pos + 1) % totalSpanCount == 0) {
                // In the last column (for example positions 2, 5 and 8 with 3 spans), the vertical
                // bar gets zero width.
                right -= dividerWith
            }
            if (isLastRow(parent, pos, totalSpanCount, itemCount)) {
                bottom = child.bottom
            }

            // 具体绘制位置
            c.drawRect(
                    (child.right + params.rightMargin).toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    mPaint
            )
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // The padding is the width each column loses to dividers. For width 300, 3 spans and
        // dividerWith 3, itemWidth is (300 − 6) / 3 = 98, so the padding is 100 − 98 = 2.
        val totalSpanCount = getSpanCount(parent)
        // 总宽度 = 总宽度 - (分割线宽度 * (总列数 - 1) / 总列数
        val itemWidth = ((parent.width - dividerWith.toFloat() * (totalSpanCount - 1)) / totalSpanCount).toInt()
        // 平均内间距，包含在itemWidth中
        // 一个item的实际宽度 = (parent.width-parentPadding*2-allItemOffset) /spanCount+inneroffset
        val parentPadding = parent.width / totalSpanCount - itemWidth

        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val coordinate = measureRectSize(
                totalSpanCount,
                parentPadding,
                layoutParams.viewAdapterPosition
        )

        outRect.left = coordinate.left
        outRect.right = coordinate.right
        outRect.top = coordinate.top
        outRect.bottom = coordinate.bottom
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val totalSpanCount = getSpanCount(parent)
        // 总宽度 = 总宽度 - (分割线宽度 * (总列数 - 1) /总列数
        val itemWidth = ((parent.width - dividerWith.toFloat() * (totalSpanCount - 1)) / totalSpanCount).toInt()
        // 平均内间距，包含在itemWidth中
        // 一个item的实际宽度 = (总宽度-parentPadding*2-总列数*inneroffset)/总列数)+inneroffset
        val paddingParent = parent.width / totalSpanCount - itemWidth
        // The padding must be computed exactly as in getItemOffsets so that the bars fall on the
        // reserved gaps.
        draw(c, parent, paddingParent)
    }

    /**
     * A mutable holder for the per-item offsets. measureRectSize creates it with all fields at
     * zero and overwrites them.
     */
    private class RectCoordinate {
        var left: Int = 0
        var right: Int = 0
        var top: Int = 0
        var bottom: Int = 0

        constructor(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
            this.left = left
            this.right = right
            this.top = top
            this.bottom = bottom
        }
    }
}
