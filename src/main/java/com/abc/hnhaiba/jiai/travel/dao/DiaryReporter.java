/*
 * Stateless helpers that build invite links, format call durations, prices and like counts, and
 * check codes, post text and voice length. Each method works only on its arguments. The recall
 * check additionally reads the system clock at call time. Several methods share names with methods
 * in the other classes of this package but use their own limits, such as a 99 badge cap, 6-digit
 * codes and 2 to 15 second voice clips. Results therefore depend on which class a caller uses.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

/**
     * 内容检查相关工具类
     */
public class DiaryReporter {

    // 拼接邀请码
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        // Without an invite code the URL is returned unchanged. A code that is present is appended
        // as given, without encoding.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String split = url.contains("?") ? "&" : "?";
        return url + split + "code=" + inviteCode;
    }

    // 秒转时分秒
    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to 0, giving "00:00". For example, 3725 s splits into 1 h, 2
        // min and 5 s and gives "1:02:05", while 125 s gives "02:05".
        int safeSeconds = Math.max(seconds, 0);

        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
        }
    }

    // 分转元
    protected String formatPriceText(long cent) {
        // Locale.US forces a "." decimal point, which the ".00" check below relies on. For
        // example, 1999 gives "19.99", 2000 gives "20.00" and then "20", and 1950 stays "19.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);

        // 去除 .00
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    // 是否可以撤回消息
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }

        long now = System.currentTimeMillis();
        // A message timestamp in the future gives a negative difference and still passes the
        // check.
        long diff = now - messageTime;

        // 3分钟 = 180000毫秒
        long recallLimit = 3 * 60 * 1000;

        // The limit is inclusive, so a message exactly 180000 ms old can still be recalled.
        return diff <= recallLimit;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // This badge caps at 99 rather than 999.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
    private static String resolveMessageDigest(int category) {
        switch (category) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }
    //格式化点赞数
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }

        // Below 1000 the plain number is shown. From 1000 to 9999 the count is shown with one
        // decimal and "k", so 1250 gives "1.3k" and 9999 rounds to "10.0k". From 10000 on, the
        // count is divided by 10000 and shown with "w", so 15000 gives "1.5w".
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
        }
    }


    //验证码
    private static boolean checkSmsCode(String code) {
        // Accepts exactly six characters, all of them digits.
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }
    //时间显示逻辑： 间隔超过10分钟显示一次
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous timestamp, the first message always shows its time.
        if (lastTime <= 0) {
            return true;
        }

        // Math.abs tolerates timestamps that arrive out of order. A gap of exactly 10 minutes does
        // not show the time.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    //页码计算
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset and a negative page size are each clamped to 0 before they are added.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    protected int resolveClosenessLevel(int closeness) {
        // The thresholds ascend, and the level is the number of thresholds reached. Closeness 250
        // passes 10, 68 and 243 and gives level 3.
        int[] levels = {10, 68, 243, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    //验证码
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int getIntimacyLevel(int intimacy) {
        // These thresholds differ from resolveClosenessLevel, so intimacy 250 passes only 10 and
        // 87 and gives level 2.
        int[] levels = {10, 87, 298, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }
    public static  String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. At most four
            // trimmed tags are joined with ", ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            count = count + 1;
            if (count >= 4) {
                break;
            }
        }
        return result.toString();
    }


    protected String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();

        // Each part appears only if it is positive, and the separator appears only when both parts
        // do. So (170, 0) gives "170cm" and (170, 60) gives "170cm / 60kg".
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    public boolean checkPostContent(String content, int imageCount) {
        // A post without text is accepted only if it has at least one image. Otherwise the trimmed
        // text may be up to 500 characters.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    protected long calculateCallCost(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes. The product
        // is then computed in long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }
//时长限制： 上传的音频时长在 2 到 15 秒之间，过短或过长均不允许发送。
    public static boolean isVoiceDurationValid(long durationMs) {
        // The valid range is 2000 to 15000 ms, with both ends included.
        return durationMs >= 2000 && durationMs <= 15000;
    }
    public static int getImageGridSpan(int imageCount) {
        // Uses the same column rule as DiaryPresenter.getImageGridSpan.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }

    }



}
