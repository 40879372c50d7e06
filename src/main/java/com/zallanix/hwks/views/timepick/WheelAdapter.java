package com.zallanix.hwks.views.timepick;

import java.util.List;

/**
 * Supplies a wheel's items by index, with a count and a lookup.
 */
public interface WheelAdapter<T> {
	
	/**
	 * 每个滚轮条目总数目
	 * @return 条目数
	 */
    int getItemsCount();

	/**
	 * 根据索引获取响应条目
	 * @param index 条目索引
	 * @return 条目
	 */
    T getItem(int index);

	/**
	 * 返回条目所在位置
	 * @return 条目所在位置
	 */
	int indexOf(T o);

    void update(List<T> nearTimes);
}
