package com.netflix.cl.model.event.session.action.pft

import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.pft.RunType

/** A performance test run, open for the whole process once started. */
class RunTest(
    view: String?, trackingInfo: String?, runType: RunType?, runId: String?,
    scenario: String?, build: String?, label: String?
) : Session(
    "view" to view, "trackingInfo" to trackingInfo, "runType" to runType, "runId" to runId,
    "scenario" to scenario, "build" to build, "label" to label
) {
    init { addContextType("pft.RunTest") }
}
