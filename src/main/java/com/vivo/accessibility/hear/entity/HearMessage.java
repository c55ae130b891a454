/*
 * Extends BaseMessage with a check flag and a list of marked ranges, each an int pair of start and
 * end. The ranges are held twice: as JSON text in mark, which getMark and setMark expose, and as a
 * parsed array in markResult. addMark and removeMark parse mark, edit the pairs and write both
 * forms back together. getMarkList parses mark only when no array is held yet.
 */
package com.vivo.accessibility.hear.entity;

import com.google.gson.Gson;
import com.vivo.accessibility.lib.entity.BaseMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class HearMessage extends BaseMessage {
    private boolean isCheck = false;

    public HearMessage() {
    }

    public HearMessage(String name, int type, int speak, long lastTime, String text) {
        super(name, type, speak, lastTime, text);
    }

    public HearMessage(String name, int type, int speak, long time, int count) {
        super(name, type, speak, time, count);
    }

    /**
     * 添加的标记
     */
    private String mark;
    /**
     * Parsed form of mark; addMark and removeMark assign it together with mark, so the two hold
     * the same pairs after either call.
     */
    private int[][] markResult;

    /**
     * The first pair is stored as it is; every later pair is added to the existing ones and the
     * whole list goes through merge, so stored ranges stay sorted and do not overlap.
     */
    public void addMark(int startIndex, int endIndex){
        if (mark == null) {
            int[][] temp = {{startIndex, endIndex}};
            mark = new Gson().toJson(temp);
            markResult = temp;
        } else {
            int[][] marks = (int[][]) new Gson().fromJson(mark, int[][].class);
            int[][] newMarks = new int[marks.length + 1][];
            for (int i = 0; i < marks.length; i++) {
                newMarks[i] = Arrays.copyOf(marks[i], marks[i].length);
            }
            newMarks[marks.length] = new int[]{startIndex, endIndex};
            int[][] merged = merge(newMarks);
            mark = new Gson().toJson(merged);
            markResult = merged;
        }
    }

    public String getMark() {
        return mark;
    }

    /**
     * Returns the held array when there is one, so the JSON is parsed at most once until addMark
     * or removeMark sets a new array.
     */
    public int[][] getMarkList(){
        if (markResult == null) {
            markResult = (int[][]) new Gson().fromJson(mark, int[][].class);
        }
        return markResult;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Sorts the given array in place by start, then walks it once, extending the last kept range
     * while the next start is not past its end. Example: [5,7],[1,3],[3,4] sorts to
     * [1,3],[3,4],[5,7]; 3 is not past 3, so [1,3] becomes [1,4]; 5 is past 4, giving [1,4],[5,7].
     */
    public int[][] merge(int[][] intervals) {
        if (intervals.length == 0) {
            return new int[][]{};
        }
        Arrays.sort(intervals, new Comparator<int[]>() {
            @Override
            public int compare(int[] o1, int[] o2) {
                return o1[0] - o2[0];
            }
        });

        List<int[]> list = new ArrayList<>();
        for (int i = 0; i < intervals.length; i++) {
            int start = intervals[i][0];
            int end = intervals[i][1];
            if (list.size() == 0
                    || list.get(list.size() - 1)[1] < start) {
                list.add(new int[]{start, end});
            } else {
                list.get(list.size() - 1)[1] = Math.max(list.get(list.size() - 1)[1], end);
            }
        }
        return list.toArray(new int[list.size()][]);
    }

    /**
     * Removes the pair whose start and end both match, shifting later pairs down one slot.
     * Example: [[0,2],[5,7],[9,10]] without (5,7): index 0 is copied, index 1 matches, index 2
     * goes to slot 1, giving [[0,2],[9,10]].
     */
    public void removeMark(int startIndex, int endIndex) {
        int[][] marks = (int[][]) new Gson().fromJson(mark, int[][].class);
        if (marks.length <= 0) {
            return;
        }
        int[][] newMarks = new int[marks.length - 1][];
        int headStartIndex = -1;
        for (int i = 0; i < marks.length; i++) {
            if (startIndex == marks[i][0] && endIndex == marks[i][1]) {
                headStartIndex = i;
                continue;
            }
            // With no match by the last pair, the method returns before writing to slot
            // marks.length - 1, which the one-shorter newMarks does not have, and both fields stay
            // unchanged.
            if (headStartIndex < 0 && i == marks.length - 1) {
                return;
            }
            if (headStartIndex >= 0 && i >= headStartIndex) {
                newMarks[i - 1] = Arrays.copyOf(marks[i], marks[i].length);
            } else {
                newMarks[i] = Arrays.copyOf(marks[i], marks[i].length);
            }
        }
        mark = new Gson().toJson(newMarks);
        markResult = newMarks;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

}
