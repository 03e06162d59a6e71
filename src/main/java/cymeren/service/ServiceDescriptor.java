/*
 * Holds one configured service taken from a ServiceBuilder. getDescription converts it into a
 * ServiceDescription whose optional fields are set only when non-empty. getId and getLabel expose
 * the sid and the package name, and release launches the package through the Android context.
 */
package cymeren.service;

import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.t_2;

import config.ServiceBuilder;

import connection.FormFragment;
import connection.WhisperLog;

import discovery.DescribedEntity;

import java.util.ArrayList;

import serial.ValueEnum;

import cymeren.model.AccessLevel;
import cymeren.model.SecurityLevel;
import cymeren.model.ServiceDescription;
import cymeren.model.ServiceFlag;

public final class ServiceDescriptor
        implements DescribedEntity {
    public final ArrayList accessLevels;
    public final String appData;
    public final Context context;
    public final ArrayList flags;
    public final String packageName;
    public final ArrayList securities;
    public final String serviceId;
    public final String startAction;
    public final String startService;
    public final Short version;

    public ServiceDescriptor(ServiceBuilder serviceBuilder) {
        this.serviceId = serviceBuilder.serviceId;
        // The builder's list references are kept as they are, not copied, so later changes to the
        // builder's lists show up here.
        this.accessLevels = serviceBuilder.accessLevels;
        this.securities = serviceBuilder.securities;
        this.flags = serviceBuilder.flags;
        this.version = serviceBuilder.version;
        // appData is the only builder value passed through FormFragment.sanitize; the rest are
        // stored as given.
        this.appData = FormFragment.sanitize(serviceBuilder.appData, "ServiceDescription");
        this.startAction = serviceBuilder.startAction;
        this.startService = serviceBuilder.startService;
        this.context = serviceBuilder.context;
        this.packageName = serviceBuilder.packageName;
    }

    @Override
    public final String getId() {
        // Builds a full ServiceDescription on every call just to read its sid.
        return getDescription().sid;
    }

    @Override
    public final String getLabel() {
        return this.packageName;
    }

    // Starts the package: by its default launch intent, a custom service or a custom activity.
    @Override
    public final void release() {
        Object launchObject;
        // When both are null, the package's default launch intent is used. If the package has
        // none, the method logs and returns without starting anything.
        if ((this.startAction == null) && (this.startService == null)) {
            launchObject = new StringBuilder("Launching ");
            ((StringBuilder) launchObject).append(this.packageName);
            ((StringBuilder) launchObject).append(" with default launch intent");
            WhisperLog.info2("ServiceDescription", ((StringBuilder) launchObject).toString(), null);
            launchObject = this.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
            if (launchObject == null) {
                WhisperLog.info2("ServiceDescription", "No launch intent for " + this.packageName, null);
                return;
            }
        } else {
            // A non-null startAction takes precedence over startService. startService alone starts
            // a service by explicit class name.
            if (this.startAction == null) {
                launchObject = new StringBuilder("Launching ");
                ((StringBuilder) launchObject).append(this.packageName);
                ((StringBuilder) launchObject).append(" with custom service launch ");
                ((StringBuilder) launchObject).append(this.startService);
                WhisperLog.info2("ServiceDescription", ((StringBuilder) launchObject).toString(), null);
                launchObject = new Intent();
                ((Intent) launchObject).addFlags(268435456);
                ((Intent) launchObject).setClassName(this.packageName, this.startService);
                this.context.startService((Intent) launchObject);
                return;
            }
            launchObject = new StringBuilder("Launching ");
            ((StringBuilder) launchObject).append(this.packageName);
            ((StringBuilder) launchObject).append(" with custom action launch ");
            ((StringBuilder) launchObject).append(this.startAction);
            WhisperLog.info2("ServiceDescription", ((StringBuilder) launchObject).toString(), null);
            launchObject = new Intent();
            ((Intent) launchObject).addFlags(268435456);
            ((Intent) launchObject).setClassName(this.packageName, this.startAction);
        }
        // Reached by both the default path and the custom-action path; the service path has
        // already returned.
        this.context.startActivity((Intent) launchObject);
    }

    @Override
    public final ServiceDescription getDescription() {
        ServiceDescription description = new ServiceDescription();
        description.sid = this.serviceId;
        // Empty lists leave the matching field unset. setFields slots 0 to 3 mark access levels,
        // securities, flags and version as present, so one access level and no version sets only
        // slot 0.
        if (this.accessLevels.size() != 0) {
            description.accessLevels = t_2.x((ValueEnum[]) this.accessLevels.toArray(new AccessLevel[this.accessLevels.size()]));
            description.setFields[0] = true;
        }
        if (this.securities.size() != 0) {
            description.securities = t_2.x((ValueEnum[]) this.securities.toArray(new SecurityLevel[this.securities.size()]));
            description.setFields[1] = true;
        }
        if (this.flags.size() != 0) {
            description.flags = t_2.x((ValueEnum[]) this.flags.toArray(new ServiceFlag[this.flags.size()]));
            description.setFields[2] = true;
        }
        if (this.version != null) {
            description.version = this.version;
            description.setFields[3] = true;
        }
        // appData is copied without a presence flag, so a null value passes straight through.
        description.appData = this.appData;
        return description;
    }
}
