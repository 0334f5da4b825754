/*
 * Profile, feed and chat display helpers. They cover profile scoring, gift totals, gender and VIP
 * labels, image URL resizing, system conversation detection, and renewal and time-divider rules.
 * Others produce compact counts, distances, masked phones, body info, post dates, averages, grid
 * columns and paging flags. Every method reads only its arguments and, for time rules, the system
 * clock or default calendar; the class has no fields and no method calls another, so calls need no
 * order.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {
    private int getInfoCompleteness(String nickname, String address, String introduction, int interestCount) {
        // Scores 30 for a non-empty nickname, 20 each for non-blank address and introduction, and
        // 5 per interest up to six.
        int score = 0;
        if (nickname != null && !nickname.isEmpty())
            score += 30;
        if (address != null && !address.trim().isEmpty())
            score += 20;
        if (introduction != null && !introduction.trim().isEmpty())
            score += 20;

        score += Math.min(interestCount, 6) * 5;

        return Math.min(score, 100);
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price floors at 0 and count at 1, so price 50 with count 0 still totals 50; the long
        // cast comes before the multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String getGenderText(String sex) {
        // Null and any value other than M or F (in either case) give Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Chooses '&' when the URL already has a query, else '?'; null or empty URLs and
        // non-positive widths return the URL unchanged.
        String linkerSymbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + linkerSymbol + "imageView2/2/w/" + targetWidth;
    }

    public boolean isSystemConversation(String targetUid) {
        if (targetUid == null || targetUid.isEmpty()) {
            return false;
        }
        // Ids starting with 'sys_' or equal to '8888' count as system conversations; null or empty
        // ids do not.
        return targetUid.startsWith("sys_") || "8888".equals(targetUid);
    }

    protected boolean shouldShowRenewTip(long expireAt) {
        long leftMs = expireAt - System.currentTimeMillis();
        // True only within the last 3 days before expiry.
        return leftMs > 0 && leftMs <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) {
            return true;
        }
        // A divider is needed after a gap of more than 5 minutes in either direction, or before
        // the first message.
        return Math.abs(currentTimeMs - lastTimeMs) > 5 * 60 * 1000L;
    }

    private static String formatCommentCount(int likeCount) {
        if (likeCount <= 0) {
            // Non-positive counts give an empty string; 2300 gives '2.3k'.
            return "";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    protected String formatWealthValue(long charmValue) {
        if (charmValue < 1_000) {
            // Negatives print '0'; 1500 gives '1.5k' and 3000000 gives '3.0m'.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000d);
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit leaves the nickname whole.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public static boolean needShowMessageTime(long preTime, long currentTime) {
        if (preTime <= 0) {
            return true;
        }
        // Uses a gap of 3 minutes, 180000 ms.
        return Math.abs(currentTime - preTime) > 3 * 60 * 1000L;
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Meters are truncated below 1000; from there on, kilometres to one decimal.
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 4 gives SVIP4.
        return "SVIP" + vipLevel;
    }

    public static String maskPhoneNumber(String mobile) {
        // Null and strings under 7 characters return unchanged.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first 3 and last 4 characters with four stars between, so '12345678901' gives
        // '123****8901'. A 7-character input keeps all its characters, with the stars inserted.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        // Height and weight appear only when positive, and ' | ' joins them only when both are
        // present.
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different years print the full date; same-year dates compare day of year in the default
        // time zone.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Today shows the time and the day before shows 'yesterday'; any other day in the same
        // year, past or future, shows month and day.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 gives '3.5'; a non-positive month count
        // gives '0'.
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    private static int calculateGridColumns(int imgCount) {
        // One column for up to one image, two for exactly 2 or 4 images, three otherwise.
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total means there is nothing more to load.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
