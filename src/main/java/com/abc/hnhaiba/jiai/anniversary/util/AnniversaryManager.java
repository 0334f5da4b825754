/*
 * Stateless helpers that build URLs and format counts, times and prices for display. They also
 * decide small UI questions such as grid width, paging, membership expiry and greeting limits.
 * With no fields, the methods share no state, and those that compare against the clock read
 * System.currentTimeMillis() on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    /**
     * Uses the same query joining as the other share builders and adds from=<shareId>. An empty id
     * returns baseUrl unchanged.
     */
    protected String buildShareLink(String baseUrl, String shareId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // 非空ID：拼接邀请码标识，构建追踪分享链接
        if (shareId != null && !shareId.isEmpty()) {
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "from=" + shareId;
        }
        return baseUrl;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Same boundary table and wrap as the zodiac lookup: 10 January gives index 0, Capricorn,
        // and 24 October gives 10, Scorpio.
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = (day < dayArr[month - 1]) ? month - 1 : month;
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return constellations[index % 12];
    }

    protected String buildThumbnailUrl(String fullUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged; ("a.jpg", 200) gives
        // "a.jpg?imageView2/2/w/200".
        if (fullUrl == null || fullUrl.isEmpty() || width <= 0) {
            return fullUrl;
        }
        String separator = fullUrl.contains("?") ? "&" : "?";
        return fullUrl + separator + "imageView2/2/w/" + width;
    }

    protected boolean hasMoreData(int currentSize, int totalSize) {
        return totalSize > 0 && currentSize < totalSize;
    }

    protected boolean isVipExpired(long expireTime) {
        long currentTime = System.currentTimeMillis();
        // A time of zero or less always counts as expired, while a time equal to now does not.
        return expireTime <= 0 || expireTime < currentTime;
    }

    protected String formatCommentCount(int commentCount) {
        // Zero shows nothing here, whereas formatLikeCount below shows "0".
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            float f = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", f);
        } else {
            float f = commentCount / 10000f;
            return String.format(Locale.US, "%.1fw", f);
        }
    }

    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        if (todaySendCount >= 20) { // 日上限
            return false;
        }
        // Both the daily cap of 20 and a 30-second gap must hold. A lastSendTime of 0 gives a huge
        // gap, so a first greeting passes.
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    private static int getImageGridSpan(int imgCount) {
        // Two and four images use 2 columns, forming 1×2 and 2×2 grids. Three, and five or more,
        // use 3 columns; 0 or 1 use a single column.
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    // 点赞数格式化：无点赞显示 "0"
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimName = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are allowed, but inner spaces
        // fail the pattern.
        if (trimName.length() < 2 || trimName.length() > 20) {
            return false;
        }
        return trimName.matches("[A-Za-z0-9_]+");
    }

    private static String[] parseHashTags(String moment) {
        if (moment == null || moment.isEmpty()) {
            return new String[0];
        }
        // Same tag rule as the other hashtag parsers.
        Pattern compile = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = compile.matcher(moment);
        List<String> mentions = new ArrayList<>();
        while (matcher.find()) {
            mentions.add(matcher.group(1));
        }
        return mentions.toArray(new String[0]);
    }

    private static String getPraiseText(int cnt) {
        if (cnt <= 0) {
            return "0";
        }
        if (cnt < 1000) {
            return String.valueOf(cnt);
        }
        if (cnt < 10000) {
            return String.format(Locale.US, "%.1fk", cnt / 1000f);
        }
        return String.format(Locale.US, "%.1fw", cnt / 10000f);
    }

    public boolean needShowMessageTime(long preTime, long curTime) {
        if (preTime <= 0) return true;
        // A time label shows for the first message, or when two messages are more than ten minutes
        // apart in either order.
        return Math.abs(curTime - preTime) > 10 * 60 * 1000L;
    }

    private static String formatMessageTime(long timeMs) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - timeMs;
        // Both values are floor divisions, so 150 minutes reads "2 h ago".
        long minute = diff / (60 * 1000);
        long hour = diff / (60 * 60 * 1000);
        if (diff < 60 * 1000) {
            return "just now";
        }
        else if (diff < 60 * 60 * 1000) {
            return minute + " min ago";
        }
        else if (diff < 24 * 60 * 60 * 1000) {
            return hour + " h ago";
        }
        // Anything older than a day shows only the date, including the year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timeMs));
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static String trimMessagePreview(String msgTxt) {
        if (msgTxt == null) {
            return "";
        }
        String replaceTxt = msgTxt.replace("\n", " ").trim();
        // The preview is cut at 14 characters after newlines become spaces and the ends are
        // trimmed.
        return replaceTxt.length() > 14 ? replaceTxt.substring(0, 14) + "..." : replaceTxt;
    }

    // 会员包价格 = 单价 × 百分比（限制在 0~100）/ 100
    private static int getVipPackagePrice(int unitPrice, int discountPercent) {
        int ratio = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: (1999, 85) gives 169915 / 100 = 1699.
        return unitPrice * ratio / 100;
    }

    /**
     * Same column rule as getImageGridSpan.
     */
    private int calculateGridColumns(int picCount) {
        if (picCount <= 1) {
            return 1;
        }
        if (picCount == 2 || picCount == 4) {
            return 2;
        }
        return 3;
    }

    // 分页核心：下一页offset = 当前offset + 本次加载数量
    private int calculateNextOffset(int currentOffset, int loadSize) {
        // 兜底边界：偏移量/加载数为负数时按 0 处理
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(loadSize, 0);

        // 递增公式
        return offset + size;
    }

    /**
     * coin is in hundredths: 250 gives "2.50", and 1200 gives "12".
     */
    private String formatPriceText(long coin) {
        // 保留2位小数
        String price = String.format(Locale.US, "%.2f", coin / 100.0);
        // 去掉末尾 00（如 1.00 → 1，2.50 不变）
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }
}
