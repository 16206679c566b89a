/*
 * Checks and orders agent start-up from each agent's name and declared dependency names. The
 * constructor indexes agents by name, keeps the agents meant for the error path, and builds a
 * reverse map from each provider name to the agents depending on it; it fails on any unknown
 * dependency. ParseError() rejects self and circular dependencies, and AuthFailureError() rejects
 * error agents that declare dependencies. JSONException() returns the agents with no dependencies
 * that are not error agents. NetworkError(name) returns the agents that depend on a given agent,
 * and NetworkError() is true only when every agent's valueOf() is true.
 */
package com.netflix.mediaclient.service;

import com.netflix.mediaclient.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoConnectionError {
    /**
     * Keyed by each agent's AuthFailureError() name; an agent whose name repeats replaces the
     * earlier one.
     */
    private final Map<String, Agent> agentsByName= new HashMap<>();
    /**
     * Reverse edges, from a provider's name to its dependents; an agent that declares the same
     * dependency twice is listed twice.
     */
    private final Map<String, List<Agent>> dependentsByName= new HashMap<>();
    private final List<Agent> errorAgents= new ArrayList<>();
    /**
     * The dependency path currently being walked by checkCircular; ParseError() clears it after
     * each walk.
     */
    private List<Agent> visited = new ArrayList<>();

    NoConnectionError(List<Agent> agents, List<Agent> agentsToInitOnError) {
        Log.AuthFailureError("nf_AgentInitializer", "Created %d...", Integer.valueOf(hashCode()));
        if (agents == null) {
            throw new IllegalArgumentException("validateDependencies: agents list can not be null!");
        }
        Log.AuthFailureError("nf_AgentInitializer", "Agents to initialize: %d", Integer.valueOf(agents.size()));
        for (Agent agent : agents) {
            this.agentsByName.put(agent.AuthFailureError(), agent);
        }
        // agentsToInitOnError must not be null, since addAll and isEmpty are called on it.
        this.errorAgents.addAll(agentsToInitOnError);
        if (agentsToInitOnError.isEmpty()) {
            Log.NetworkError("nf_AgentInitializer", "No agents to initialize on error...");
        }
        // Must run after agentsByName is filled, because it resolves every dependency name through
        // that map.
        buildDependents(agents);
    }

    // Walks the dependency graph from the given agent and fails if it leads back to an agent already visited
    private void checkCircular(String orig, Agent agent) {
        // The visited list holds only the current path, so an agent reached twice along
        // separate paths is not reported as circular.
        this.visited.add(agent);
        // Example: A needs B and B needs C, which needs B. Then checkCircular("A", B) puts B on
        // the path, and checkCircular("A", C) finds B already on the path and throws. If B instead
        // needed A, the name check below would throw first.
        for (String dep : agent.JSONException()) {
            // Names are compared here ignoring case, while the map lookups below are
            // case-sensitive.
            if (orig.equalsIgnoreCase(dep)) {
                throw new IllegalArgumentException("Agents " + orig + " and " + agent.AuthFailureError() + " has direct circular dependency! Fix it!");
            }
            Agent depProvider = this.agentsByName.get(dep);
            if (depProvider == null) {
                throw new IllegalArgumentException("Check dependency list for service agent " + agent.AuthFailureError() + ". It declares dependency on " + dep + " and that service agent is not in service provider map!");
            }
            if (this.visited.contains(depProvider)) {
                throw new IllegalArgumentException("You have circular dependency between " + depProvider.AuthFailureError() + " and " + agent.AuthFailureError());
            }
            checkCircular(orig, depProvider);
        }
        // Popping the agent on the way back keeps visited equal to the current path, so an agent
        // reached through two separate branches is not flagged.
        this.visited.remove(this.visited.size() - 1);
    }

    private void buildDependents(List<Agent> agents) {
        for (Agent agent : agents) {
            for (String dep : agent.JSONException()) {
                Agent depProvider = this.agentsByName.get(dep);
                if (depProvider != null) {
                    // Example: if X and Y both need Z, the entry for Z becomes [X, Y] in iteration
                    // order.
                    this.dependentsByName.computeIfAbsent(depProvider.AuthFailureError(), s -> new ArrayList()).add(agent);
                    Log.AuthFailureError("nf_AgentInitializer", "Service %s added as alert dependency to service %s", agent.AuthFailureError(), depProvider.AuthFailureError());
                } else {
                    throw new IllegalArgumentException("Service agent " + dep + " is not found!");
                }
            }
        }
    }

    /**
     * Error-path agents must have empty dependency lists; the first one with dependencies aborts
     * with IllegalArgumentException.
     */
    final void AuthFailureError() {
        for (Agent agent : errorAgents) {
            if (!agent.JSONException().isEmpty()) {
                throw new IllegalArgumentException("ServiceProviderImpl:init:: " + "agentsToInitOnError cannot have any dependencies!");
            }
        }
    }

    public final List<Agent> JSONException() {
        List<Agent> ret = new ArrayList<>();
        for (Agent agent : this.agentsByName.values()) {
            // Adds an agent only if it is not an error agent and has an empty dependency list; the
            // order follows HashMap iteration.
            if (!(this.errorAgents.contains(agent) || !agent.JSONException().isEmpty())) {
                ret.add(agent);
            }
        }
        if (!ret.isEmpty()) {
            return ret;
        }
        // Also reached when there are no agents at all.
        throw new IllegalArgumentException("All service agents had dependencies! Check your configuration!");
    }

    /**
     * A null or unknown name gives an immutable empty list; otherwise the internal list itself is
     * returned.
     */
    final List<Agent> NetworkError(String type) {
        if (type == null) {
            return Collections.emptyList();
        }
        List<Agent> ret = this.dependentsByName.get(type);
        if (ret == null) {
            ret = Collections.emptyList();
        }
        return ret;
    }

    final boolean NetworkError() {
        for (Agent agent : this.agentsByName.values()) {
            if (!agent.valueOf()) {
                return false;
            }
        }
        return true;
    }

    final List<Agent> NoConnectionError() {
        // Returns the internal list, so changes by callers affect this object.
        return this.errorAgents;
    }

    final void ParseError() {
        for (Agent agent : this.agentsByName.values()) {
            String orig = agent.AuthFailureError();
            if (agent.JSONException().isEmpty()) {
                Log.AuthFailureError("nf_AgentInitializer", "No dependency violations for agent %s", orig);
                continue;
            }
            for (String dep : agent.JSONException()) {
                if (orig.equalsIgnoreCase(dep)) {
                    throw new IllegalArgumentException("Agent can not be dependent on itself!");
                }
                Agent depProvider = this.agentsByName.get(dep);
                if (depProvider == null) {
                    throw new IllegalArgumentException("Check dependency list for service agent " + agent.AuthFailureError() + ". It declares dependency on " + dep + " and that service agent is not in service provider map!");
                }
                // Clearing after each dependency keeps the path of one walk from affecting the
                // next.
                checkCircular(orig, depProvider);
                this.visited.clear();
            }
        }
    }
}
