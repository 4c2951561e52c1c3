-- The game's score, kept by the script: LauncherActivity.scoreboardRefresh asks it for the new score.
score = 0

function increasescore()
	score = score + 1
	return score
end
