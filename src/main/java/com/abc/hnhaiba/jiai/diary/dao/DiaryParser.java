/*
 * Formatting and rule helpers for moments, chat and profiles: publish and chat time labels, money
 * and count text with k, w or m suffixes, phone masking, VIP badge names, call cost, tag joining,
 * message-type placeholders, closeness levels and expiry checks. There are no fields, so each
 * method combines only its arguments with the current clock where it reads one. Time labels come
 * in two styles. The calendar-based style shows HH:mm for today and yesterday for the previous
 * day. The elapsed-time style steps through just now, minutes and hours, then shows a date.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A date from another year always shows in full; within the year the day-of-year
        // difference decides, and a future time this year gives a negative difference and falls
        // through to MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    public static String formatCentToYuan(long cent) {
        // 199 cents gives 1.99 and 500 gives 5; Locale.US keeps a dot so the .00 test matches.
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged. Longer ones keep the first 3 and
        // last 4 characters, so an 11-digit number hides its middle 4, while a 7-character one
        // keeps every character with **** inserted.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    public static String getVipLevelName(int vipLevel) {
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

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 90 seconds at 5 per minute costs 2 * 5 = 10.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot, and kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Stops after five kept tags, so at most five are joined by " / ".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; any other code gives an empty digest.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: price 999 at 15 gives
        // 14985 / 100 = 149.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Negative values also land in this branch and show as 0.
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double displayValue = wealthValue / 1000.0;
            // One decimal in thousands: 1500 gives 1.5k, and values just below a million can round
            // up to 1000.0k.
            return String.format(Locale.US, "%.1fk", displayValue);
        } else {
            double displayValue = wealthValue / 1000000.0;
            return String.format(Locale.US, "%.1fm", displayValue);
        }
    }

    public static long calculateGiftTotal(int unitPrice, int giftCount) {
        // A negative price counts as zero and a count below one counts as one gift, so the total
        // is never negative.
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            float displayNum = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", displayNum);
        } else {
            float displayNum = fansCount / 10000.0f;
            return String.format(Locale.US, "%.1fw", displayNum);
        }
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Zero or negative visitors give an empty string, where formatFansCount gives 0.
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            float displayNum = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", displayNum);
        } else {
            float displayNum = visitorCount / 10000.0f;
            return String.format(Locale.US, "%.1fw", displayNum);
        }
    }

    public int resolveClosenessLevel(int messageCount) {
        // 0-9 Lv0, 10-49 Lv1, 50-217 Lv2, 218-519 Lv3, 520-1313 Lv4, 1314+ Lv5
        int[] thresholds = {10, 50, 218, 520, 1314};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached: 60 messages pass 10
        // and 50 but not 218, giving level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (messageCount >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry is treated as expired without reading the clock.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff, so it also shows just now.
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Whole minutes, truncated: 150000 ms gives 2 min ago.
            return diff / (60 * 1000) + " min ago";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, well within int range.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        // A gap of more than ten minutes in either direction shows the time again; a missing
        // previous time always shows it.
        return diff > 10 * 60 * 1000;
    }

    private static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        if (dailyCount >= 20) return false;
        long now = System.currentTimeMillis();
        // Blocked at 20 sends a day; otherwise at least 10000 ms must have passed since the last
        // send.
        return (now - lastSendTime) >= 10000;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and up append the number, so level 4 gives SVIP4.
        return "SVIP" + vipLevel;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns (1x2 or 2x2); other counts above one use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
