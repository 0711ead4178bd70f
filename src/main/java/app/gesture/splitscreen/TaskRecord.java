package app.gesture.splitscreen;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

public final class TaskRecord {
    public String componentName;
    public ViewGroup container;
    public String intentUri;
    public ArrayList itemsType1;
    public ArrayList itemsType2;
    public ArrayList itemsType3;
    public ArrayList itemsType4;
    public String packageName;
    public int positionType;
    public int ratioIndex;
    public int sizeType;
    public int stageType;
    public long taskId;
    public int x;
    public int y;

    public TaskRecord(String str) {
        ArrayList arrayList = new ArrayList(Arrays.asList(str.split(FeatureFlags.fieldSplitRegex)));
        this.taskId = Long.parseLong((String) arrayList.get(0));
        this.positionType = Integer.parseInt((String) arrayList.get(1));
        this.stageType = Integer.parseInt((String) arrayList.get(2));
        this.ratioIndex = Integer.parseInt((String) arrayList.get(3));
        this.x = Integer.parseInt((String) arrayList.get(4));
        this.y = Integer.parseInt((String) arrayList.get(5));
        this.sizeType = Integer.parseInt((String) arrayList.get(6));
        this.componentName = null;
        this.intentUri = null;
        this.packageName = null;
        if (arrayList.size() > 7) {
            this.componentName = (String) arrayList.get(7);
            this.intentUri = (String) arrayList.get(8);
            if (this.intentUri.equals("null")) {
                this.intentUri = null;
            }
            String str2 = (String) arrayList.get(9);
            this.packageName = str2;
            if (str2.equals("null")) {
                this.packageName = null;
            }
        }
    }

    public final ArrayList getItemsByType(int i) {
        if (i == 1) {
            return this.itemsType1;
        }
        if (i == 2) {
            return this.itemsType2;
        }
        if (i == 3) {
            return this.itemsType3;
        }
        if (i != 4) {
            return null;
        }
        return this.itemsType4;
    }

    public final String toSerializedString() {
        int i = this.sizeType;
        String str = this.componentName;
        String str2 = this.packageName;
        if ((str2 == null && str == null) ? false : true) {
            long j = this.taskId;
            int i2 = this.positionType;
            int i3 = this.stageType;
            int i4 = this.ratioIndex;
            int i5 = this.x;
            int i6 = this.y;
            String str4 = this.intentUri;
            StringBuilder sb = new StringBuilder();
            sb.append(j);
            sb.append("|\u0007");
            sb.append(i2);
            sb.append("|\u0007");
            sb.append(i3);
            sb.append("|\u0007");
            sb.append(i4);
            sb.append("|\u0007");
            sb.append(i5);
            sb.append("|\u0007");
            sb.append(i6);
            sb.append("|\u0007");
            sb.append(i);
            sb.append("|\u0007");
            sb.append(str);
            sb.append("|\u0007");
            sb.append(str4);
            sb.append("|\u0007");
            sb.append(str2);
            sb.append(";\u0007");
            return sb.toString();
        }
        long j2 = this.taskId;
        int i7 = this.positionType;
        int i8 = this.stageType;
        int i9 = this.ratioIndex;
        int i10 = this.x;
        int i11 = this.y;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(j2);
        sb2.append("|\u0007");
        sb2.append(i7);
        sb2.append("|\u0007");
        sb2.append(i8);
        sb2.append("|\u0007");
        sb2.append(i9);
        sb2.append("|\u0007");
        sb2.append(i10);
        sb2.append("|\u0007");
        sb2.append(i11);
        sb2.append("|\u0007");
        sb2.append(i);

        sb2.append(";\u0007");
        return sb2.toString();
    }

    public final boolean hasComponentOnly() {
        return TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.componentName);
    }

    public final boolean isBlank() {
        return TextUtils.isEmpty(this.packageName) && TextUtils.isEmpty(this.componentName);
    }

    public final void setPositionFromRect(Rect rect) {
        this.x = rect.left;
        this.y = rect.top;
    }

    public TaskRecord(TaskRecord taskRecord) {
        this.taskId = taskRecord.taskId;
        this.positionType = taskRecord.positionType;
        this.stageType = taskRecord.stageType;
        this.ratioIndex = taskRecord.ratioIndex;
        this.x = taskRecord.x;
        this.y = taskRecord.y;
        this.sizeType = taskRecord.sizeType;
        this.container = taskRecord.container;
        this.componentName = taskRecord.componentName;
        this.intentUri = taskRecord.intentUri;
        this.packageName = taskRecord.packageName;
    }

    public TaskRecord() {
    }
}
