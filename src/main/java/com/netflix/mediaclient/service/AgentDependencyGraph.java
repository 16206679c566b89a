package com.netflix.mediaclient.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents Agent dependency graph.
 *
 */
final class AgentDependencyGraph {

  private Map<String, Agent> agentsByName = new HashMap<String, Agent>();
  /**
   * Reverse edges: each dependency's name maps to the agents that depend on it.
   */
  private Map<String, List<Agent>> dependentsByName = new HashMap<String, List<Agent>>();
  private List<Agent> agentsToInitOnError = new ArrayList<Agent>();
  /**
   * Scratch state for one cycle walk. It is cleared after each walk.
   */
  private List<Agent> visitedAgents = new ArrayList<Agent>();

  /**
   * agents must not be null. agentsToInitOnError is optional and is copied into a list.
   */
  AgentDependencyGraph(Agent[] agents, Agent[] agentsToInitOnError) {
    if (agents == null) {
      throw new IllegalArgumentException("validateDependencies: agents list can not be null!");
    }

    for (Agent agent : agents) {
      agentsByName.put(agent.AuthFailureError(), agent);
    }

    if (agentsToInitOnError != null) {
      for (Agent agent : agentsToInitOnError) {
        this.agentsToInitOnError.add(agent);
      }
    }
    buildDependencies(agents);
  }

  /**
   * Example: if A depends on B and C, this yields B->[A] and C->[A]. An unknown dependency name
   * throws here, before validateDependencies runs. A dependency listed twice adds the dependent
   * twice.
   */
  private void buildDependencies(Agent[] agents) {
    for (Agent agent : agents) {
      // Check agent dependencies
      String[] dependencies = agent.JSONException();
      if (dependencies != null) {
        for (String agentService : dependencies) {
          // Get dependent service agent
          Agent dependency = agentsByName.get(agentService);
          if (dependency == null) {
            throw new IllegalArgumentException("Service agent " + agentService +" is not found!");
          }

          // Register dependent agent to have dependency agent with key of service agent channel
          List<Agent> dependentAgents = dependentsByName.get(dependency.AuthFailureError());
          if (dependentAgents == null) {
            dependentAgents = new ArrayList<Agent>();
            dependentsByName.put(dependency.AuthFailureError(), dependentAgents);
          }
          dependentAgents.add(agent);
        }
      }
    }
  }

  /**
   * Every agent in the on-error set must declare no dependencies.
   */
  final void validateAgentsToInitOnError() {
    if (this.agentsToInitOnError != null) {
      for (Agent agent : agentsToInitOnError) {
        if (agent.JSONException() != null && agent.JSONException().length > 0) {
          throw new IllegalArgumentException("ServiceProviderImpl:init:: agentsToInitOnError can not have any dependencies!");
        }
      }
    }
  }

  /**
   * A self-dependency is detected case-insensitively. For each declared dependency, a depth-first
   * walk starting at that dependency looks for a path back to this agent.
   */
  final void validateDependencies() {
    // Iterate all service agents and validate their dependencies
    for (Agent agent : agentsByName.values()) {
      String fqAgentName = agent.AuthFailureError();
      String [] dependencies = agent.JSONException();
      if (dependencies != null && dependencies.length > 0) {
        // Validate all dependencies
        for (String depName : dependencies) {
          if (fqAgentName.equalsIgnoreCase(depName)) {
            throw new IllegalArgumentException("Agent can not be dependent on itself!");
          } else {
            // Get dependent agent
            Agent depAgent = agentsByName.get(depName);
            if (depName == null) {
              throw new IllegalArgumentException("Check dependency list for service agent " + agent.AuthFailureError() + ". It declares dependency on " +
                  depName +
                  " and that service agent is not in service provider map!");
            } else {
              // Validate here all subsequent dependencies in graph
              checkCircularDependency(fqAgentName, depAgent);
              // Clear visited agents for next cycle
              visitedAgents.clear();
            }
          }
        }
      }
    }
  }

  /**
   * The walk throws when it reaches the starting agent's name, compared case-insensitively, and
   * skips an agent already visited in this walk. Example: for A->B->C->A, starting from A, it
   * throws at C as a direct circular dependency.
   */
  private void checkCircularDependency(String initAgentName, Agent agent) {
    // Add agent to visited
    visitedAgents.add(agent);
    String[] dependencies = agent.JSONException();
    if (dependencies == null) {
      // No more dependencies
      return;
    }

    for (String depName : dependencies) {
      if (initAgentName.equalsIgnoreCase(depName)) {
        throw new IllegalArgumentException("Agents " +initAgentName + " and " + agent.AuthFailureError() + " has direct circular dependency! Fix it!");
      } else {
        // Get dependent agent
        Agent depAgent = agentsByName.get(depName);
        if (depName == null) {
          throw new IllegalArgumentException(
              "Check dependency list for service agent " + agent.AuthFailureError() + ". It declares dependency on "
                  + depName + " and that service agent is not in service provider map!");
        } else {
          // Skip agents already walked; a path back to the start is caught by name above
          if (visitedAgents.contains(depAgent)) {
            continue;
          }

          // Check this dependency
          checkCircularDependency(initAgentName, depAgent);
        }
      }
    }
  }


  /**
   * Roots are agents with no dependencies, excluding the on-error set. At least one must exist,
   * otherwise this throws.
   */
  public final List<Agent> getAgentsWithoutDependencies() {
    List<Agent> agentsWithNoDependencies = new ArrayList<Agent>();
    for (Agent agent : agentsByName.values()) {
      if (agentsToInitOnError == null || !agentsToInitOnError.contains(agent)) {
        if (agent.JSONException() == null || agent.JSONException().length <= 0) {
          agentsWithNoDependencies.add(agent);
        }
      }
    }

    if (agentsWithNoDependencies.size() <= 0) {
      throw new IllegalArgumentException("All service agents had dependencies! Check your configuration!");
    }
    return agentsWithNoDependencies;
  }

  /**
   * Returns an empty array rather than null for a null or unknown name.
   */
  final Agent[] getDependents(String fqServiceName) {
    if (fqServiceName == null) {
      return new Agent[0];
    }

    List<Agent> deps = dependentsByName.get(fqServiceName);
    if (deps == null) {
      return new Agent[0];
    } else {
      return deps.toArray(new Agent[deps.size()]);
    }
  }

  final Agent[] getAgentsToInitOnError() {
    if (agentsToInitOnError == null) {
      return new Agent[0];
    } else {
      return agentsToInitOnError.toArray(new Agent[agentsToInitOnError.size()]);
    }
  }

  /**
   * True only when every agent reports ServerError(). An empty graph yields true.
   */
  final boolean allReady() {
    for (Agent agent : agentsByName.values()) {
      if (!agent.ServerError()) {
        return false;
      }
    }

    return true;
  }
}
